package com.huawei.cloudsop.wbassuranlyservice.model;

/**
 * Current BIP errors and optical power of one ONT.
 */
public class BipAndOpticalSet {
    /**
     * Holds a single OntBipAndOpt rather than a collection, despite the Set in its names.
     */
    private OntBipAndOpt ontBipAndOptSet;

    public OntBipAndOpt getOntBipAndOptSet() {
        return ontBipAndOptSet;
    }

    public void setOntBipAndOptSet(OntBipAndOpt ontBipAndOptSet) {
        this.ontBipAndOptSet = ontBipAndOptSet;
    }
}
