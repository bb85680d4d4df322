/*
 * Maps a resource type string to the shared IPredictData object that serves predictions for it.
 * Each constant pairs a type key with the instance() singleton of one predict implementation,
 * obtained when the enum class initializes. Repeated lookups for the same type therefore return
 * the same object.
 */
package com.huawei.fastresolve.expansion.data;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.fastresolve.expansion.data.impl.AccessEthPortPredictImpl;
import com.huawei.fastresolve.expansion.data.impl.AccessPonPortPredictImpl;
import com.huawei.fastresolve.expansion.data.impl.AccessUserPredictImpl;
import com.huawei.fastresolve.expansion.data.impl.OverViewPredictImpl;
import com.huawei.fastresolve.expansion.data.inf.IPredictData;
import com.huawei.fastresolve.expansion.data.model.common.ErrorCodeEnum;

/**
 * 查询所用的类型
 *
 */
public enum DataProcessEnum {
    /**
     * 接入用户的预测
     */
    OLT_PROCES("olt", AccessUserPredictImpl.instance()),

    /**
     * 以太网端口的预测
     */
    OLT_ETHPORT_PROCES("ethernet_port", AccessEthPortPredictImpl.instance()),

    /**
     * PON端口的预测
     */
    OLT_PONPORT_PROCES("pon_port", AccessPonPortPredictImpl.instance()),

    /**
     * overview的预测
     */
    OVER_VIEW_PROCES("over_view", OverViewPredictImpl.instance()),

    /**
     * The lone semicolon closes the constant list after the trailing comma, so constants can be
     * added above without editing this line.
     */
    ;

    private String type;

    private IPredictData instance;

    DataProcessEnum(String type, IPredictData instance) {
        this.type = type;
        this.instance = instance;
    }

    public IPredictData getInstance() {
        return instance;
    }

    /**
     * 获得查询实例
     *
     * @param resourceType 对应具体类型
     * @return 查询
     * @throws ServiceException 查询没有查到
     */
    public static IPredictData getInstance(String resourceType) throws ServiceException {
        // Linear scan in declaration order using case-sensitive equals; for example "pon_port"
        // returns the AccessPonPortPredictImpl singleton, while "PON_PORT" or null matches
        // nothing.
        for (DataProcessEnum dataProcess : DataProcessEnum.values()) {
            if (dataProcess.type.equals(resourceType)) {
                return dataProcess.instance;
            }
        }
        // An unmatched type becomes a ServiceException with the DATA_ERROR_CODE_001 code, and its
        // message carries the requested type.
        throw new ServiceException(ErrorCodeEnum.DATA_ERROR_CODE_001.name(),
                ErrorCodeEnum.DATA_ERROR_CODE_001.getReason() + ": get querry instance wrong for type : "
                        + resourceType);
    }
}
