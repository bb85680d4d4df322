/*
 * Gives access to a key/value table and an ONT location lookup through MyBatis. Each call asks the
 * MapperManager for an IKeyValueMapper bound to the configured data source and delegates to it.
 * Both fields are filled only through setters, so setMapper and setDataSource must run before any
 * query. With no mapper set, each call fails with a NullPointerException.
 */
package com.huawei.fastresolve.dao.common;

import com.huawei.bsp.mybatis.session.MapperManager;
import com.huawei.cloudsop.wbassuranlyservice.model.KeyValueEntry;
import com.huawei.fastresolve.dao.common.mapper.IKeyValueMapper;

import java.util.List;
import java.util.Map;

/**
 * KeyValueDBMgr
 *
 */
public class KeyValueDBMgr {
    /**
     * updateTime的默认值：0代表数据库没有更新过
     */
    public static final long UPDATE_TIME_DEFAULT_VALUE = 0;
    /**
     * Data source name passed with every mapper lookup; all four query methods share it.
     */
    private String dataSource;
    private MapperManager mapper;

    /**
     * getKeyValue
     * @param key key
     * @return 具体值
     */
    public KeyValueEntry getKeyValue(String key) {
        // The mapper is fetched on every call, not cached, so a later setMapper or setDataSource
        // takes effect on the next query.
        IKeyValueMapper keyValueMapper = (IKeyValueMapper) mapper.getMapper(IKeyValueMapper.class, dataSource);
        return keyValueMapper.getKeyValue(key);
    }

    /**
     * get all KeyValue
     * @return list of KeyValue
     */
    public List<KeyValueEntry> getAllKeyValue() {
        IKeyValueMapper keyValueMapper = (IKeyValueMapper) mapper.getMapper(IKeyValueMapper.class, dataSource);
        return keyValueMapper.getAllKeyValue();
    }

    /**
     * updateKeyValue
     * @param keyValueEntry 需要更新的数据
     */
    public void updateKeyValue(KeyValueEntry keyValueEntry) {
        // 如果没有设值设置当前时间
        if (0 == keyValueEntry.getUpdateTime()) {
            // An update time of 0 (UPDATE_TIME_DEFAULT_VALUE) counts as unset and is replaced by
            // the current epoch milliseconds; the caller's entry object is modified, and a nonzero
            // time set by the caller is kept.
            keyValueEntry.setUpdateTime(System.currentTimeMillis());
        }
        IKeyValueMapper edgeDeviceMapper = (IKeyValueMapper) mapper.getMapper(IKeyValueMapper.class, dataSource);
        edgeDeviceMapper.updateKeyValue(keyValueEntry);
    }

    /**
     * getOntInfoWithLocation
     * @param ontLocationWithIp location with ip
     * @return all parent ont_info
     */
    public List<Map<String, Object>> getOntInfoWithLocation(String ontLocationWithIp) {
        IKeyValueMapper keyValueMapper = (IKeyValueMapper) mapper.getMapper(IKeyValueMapper.class, dataSource);
        return keyValueMapper.getOntInfoWithLocation(ontLocationWithIp);
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public MapperManager getMapper() {
        return mapper;
    }

    public void setMapper(MapperManager mapper) {
        this.mapper = mapper;
    }
}
