/*
 * Validates a FaultFilter for a frequency-details query: checks run in a fixed order, and the
 * first one that fails logs a shared message and throws a ServiceException with code L3000030 and
 * status 400.
 */
package com.huawei.fastresolve.service.util;

import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.cloudsop.wbassuranlywebsite.model.FaultFilter;
import com.huawei.utraffic.cbb.alarm.util.ServiceExceptionUtil;

import org.apache.commons.lang3.StringUtils;

public abstract class ParamCheckUtil {
    private static final Logger LOGGER = OssLogFactory.getLogger(ParamCheckUtil.class);
    private static final String FASTRESOLVEPARAMTERCHECKER = "[FastresolveParamterChecker] checkFrequencyDetailsParam failed.";

    private static final String L3000030 = "L3000030";

    public static void checkFrequencyDetailsParam(FaultFilter condition) throws ServiceException {
        // A zero faultId is rejected before any name or id is looked at.
        if (0 == condition.getFaultId()) {
            if (LOGGER.isErrorEnabled()) {
                LOGGER.error(FASTRESOLVEPARAMTERCHECKER);
            }
            throw ServiceExceptionUtil.generateSvcException("Query condition invalid:faultId is not 0...", L3000030,
                400);
        }

        // At least one of objName and faultObjectId must be present; each one that is present then
        // needs its partner, objName with faultPoint and faultObjectId with faultPointId.
        if (StringUtils.isEmpty(condition.getObjName()) && StringUtils.isEmpty(condition.getFaultObjectId())) {
            if (LOGGER.isErrorEnabled()) {
                LOGGER.error(FASTRESOLVEPARAMTERCHECKER);
            }
            throw ServiceExceptionUtil.generateSvcException(
                "Query condition invalid: objName or faultObjectId should not be empty...", L3000030,
                400);
        }

        // Example: objName "x" with an empty faultPoint passes the previous check but fails here,
        // whatever faultObjectId holds.
        if (StringUtils.isNotEmpty(condition.getObjName()) && StringUtils.isEmpty(condition.getFaultPoint())) {
            if (LOGGER.isErrorEnabled()) {
                LOGGER.error(FASTRESOLVEPARAMTERCHECKER);
            }
            throw ServiceExceptionUtil.generateSvcException(
                "Query condition invalid: if objName is not null,then faultPoint should not be empty...", L3000030,
                400);
        }

        // Both identifiers may be given together, in which case both partners are required.
        if (StringUtils.isNotEmpty(condition.getFaultObjectId()) && StringUtils.isEmpty(condition.getFaultPointId())) {
            if (LOGGER.isErrorEnabled()) {
                LOGGER.error(FASTRESOLVEPARAMTERCHECKER);
            }
            throw ServiceExceptionUtil.generateSvcException(
                "Query condition invalid: if faultObjectId is not null,thenfaultPointId should not be empty...",
                L3000030, 400);
        }
    }
}
