package com.huawei.fastresolve.dao.common.mapper;

import com.huawei.cloudsop.wbassuranlyservice.model.KeyValueEntry;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * IKeyValueMapper
 *
 */
public interface IKeyValueMapper {
    /**
     * getKeyValue
     * @param key key
     * @return KeyValueEntry
     */
    KeyValueEntry getKeyValue(@Param("key") String key);

    /**
     * getAllKeyValue
     * @return all KeyValueEntry
     */
    List<KeyValueEntry> getAllKeyValue();

    /**
     * updateKeyValue
     * @param keyValueEntry KeyValueEntry
     */
    void updateKeyValue(KeyValueEntry keyValueEntry);

    /**
     * getOntInfoWithLocation
     * @param ontLocationWithIp ontLocationWithIp
     * @return map of OntInfoWithLocation
     */
    List<Map<String, Object>> getOntInfoWithLocation(String ontLocationWithIp);
}
