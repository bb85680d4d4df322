/*
 * Bundles what is gathered for one PON fault: the fault detail from the alarm, the PON fault
 * details, the PPPoE account names under the PON and the ONT inventory records, each held by
 * reference exactly as set.
 */
package com.huawei.fastresolve.model;

import com.huawei.cloudsop.wbassuranlyservice.model.FaultDetail;
import com.huawei.cloudsop.wbassuranlyservice.model.InvOntInfo;
import com.huawei.cloudsop.wbassuranlyservice.model.PonFaultDetail;

import java.util.List;

public class PonUnstableModel {

    /**
     * 故障告警详情：告警详情和告警ID
     */
    private FaultDetail faultDetail;

    //告警关联的PON信息
    private List<PonFaultDetail> ponFaultDetails;

    //PON下PPPoE账号列表
    private List<String> pppoeAccounts;

    //PON下关联的光猫UUID信息
    private List<InvOntInfo> ontInfo;

    public FaultDetail getFaultDetail() {
        return faultDetail;
    }

    /**
     * Lists are returned as the stored references and are null until their setters run, so callers
     * need a null check before iterating.
     */
    public List<PonFaultDetail> getPonFaultDetails() {
        return ponFaultDetails;
    }

    public List<String> getPppoeAccounts() {
        return pppoeAccounts;
    }

    public List<InvOntInfo> getOntInfo() {
        return ontInfo;
    }

    public void setFaultDetail(FaultDetail faultDetail) {
        this.faultDetail = faultDetail;
    }

    public void setPonFaultDetails(List<PonFaultDetail> ponFaultDetails) {
        this.ponFaultDetails = ponFaultDetails;
    }

    public void setPppoeAccounts(List<String> pppoeAccounts) {
        this.pppoeAccounts = pppoeAccounts;
    }

    public void setOntInfo(List<InvOntInfo> ontInfo) {
        this.ontInfo = ontInfo;
    }
}
