/*
 * Counts and fetches fault details for export by copying a FaultFilter into a PMSFaultFilter and
 * passing it to OlapFaultDao. When the filter's type is 1 and it carries an object name, both
 * public methods first resolve that name to up to two fault objects: an ONT name read from a REST
 * GET and an ONT MAC from OntMACAndSnDao. A failed OLAP query is logged and answered with 0 or a
 * freshly built FaultDetailRet. A ServiceException from the ONT-name lookup is not caught and
 * reaches the caller.
 */
package com.huawei.fastresolve.dao;

import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.wbassuranlyservice.model.AccountInfo;
import com.huawei.cloudsop.wbassuranlyservice.model.FaultDetailRet;
import com.huawei.cloudsop.wbassuranlyservice.model.FaultFilter;
import com.huawei.cloudsop.wbassuranlyservice.model.PMSFaultFilter;
import com.huawei.fastresolve.util.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ExportDetailsDao {
    private static final Logger LOGGER = OssLogFactory.getLogger(ExportDetailsDao.class);

    private final OlapFaultDao olapFaultDao;

    private final OntMACAndSnDao ontMACAndSnDao;

    @Autowired
    public ExportDetailsDao(OlapFaultDao olapFaultDao, OntMACAndSnDao ontMACAndSnDao) {
        this.olapFaultDao = olapFaultDao;
        this.ontMACAndSnDao = ontMACAndSnDao;
    }

    /**
     * get details count for data exportment
     *
     * @param context http context
     * @param condition cond
     * @return details count
     * @throws ServiceException ServiceException
     */
    public Integer getAllDetailCount(HttpContext context, FaultFilter condition) throws ServiceException {
        PMSFaultFilter pmsCondition = new PMSFaultFilter();
        // Copies the matching bean properties before any lookup, so the fault-object list set
        // below goes on top of the copied values.
        BeanUtils.copyProperties(condition, pmsCondition);
        // Only type 1 with a non-empty object name triggers the lookups. Any other filter reaches
        // the OLAP query exactly as copied.
        if (condition.getType() == Integer.parseInt("1")
            && !StringUtils.isEmpty(condition.getObjName())) {
            String ontName = getOntNameByUsername(context, condition);
            String reverseMac = getReverseMacByUsername(condition);
            // Sized for the ONT name and the MAC. Empty values and the text "null" are dropped, so
            // the list can hold zero, one or two entries.
            List<String> faultObjectList = new ArrayList<>(2);
            if (isStringNotNull(ontName)) {
                faultObjectList.add(ontName);
            }
            if (isStringNotNull(reverseMac)) {
                faultObjectList.add(reverseMac);
            }
            pmsCondition.setFaultObject(faultObjectList);
        }
        // Only the OLAP call is guarded. The lookups above sit outside this try.
        try {
            Integer res = olapFaultDao.getAllDetailCount(pmsCondition);
            return res;
        } catch (ServiceException e) {
            LOGGER.error("[ExportDetailsDao][getDetails] query fault details failed");
        }
        // Reached only when the OLAP count query threw, so a failure and a real zero look the same
        // to the caller.
        return 0;
    }

    /**
     * get fault details
     *
     * @param context http context
     * @param locale locale
     * @param condition condition
     * @return fault details
     * @throws ServiceException ServiceException
     */
    public FaultDetailRet getDetails(HttpContext context, String locale, FaultFilter condition)
        throws ServiceException {
        FaultDetailRet result = new FaultDetailRet();

        PMSFaultFilter pmsCondition = new PMSFaultFilter();
        BeanUtils.copyProperties(condition, pmsCondition);
        // Same lookup rule as getAllDetailCount: type 1 with a non-empty object name.
        if (condition.getType() == Integer.parseInt("1")
            && !StringUtils.isEmpty(condition.getObjName())) {
            String ontName = getOntNameByUsername(context, condition);
            String reverseMac = getReverseMacByUsername(condition);
            List<String> faultObjectList = new ArrayList<>(2);
            if (isStringNotNull(ontName)) {
                faultObjectList.add(ontName);
            }
            if (isStringNotNull(reverseMac)) {
                faultObjectList.add(reverseMac);
            }
            pmsCondition.setFaultObject(faultObjectList);
        }
        try {
            result = olapFaultDao.getExportFaultDetail(pmsCondition);
        } catch (ServiceException e) {
            LOGGER.error("[ExportDetailsDao][getDetails] query fault details failed");
            // Returns the result built at the top of the method and skips the size log below.
            return result;
        }
        // Reads the list size, so a successful OLAP result must carry a non-null detail list.
        LOGGER.info("[ExportDetailsDao][getDetails] fault details size is {}", result.getFaultDetailList().size());
        return result;
    }

    private boolean isStringNotNull(String str) {
        // A value counts as absent when it is null, empty, or the literal text "null" in any
        // letter case (for example "NULL").
        return StringUtils.isNotEmpty(str) && !"null".equalsIgnoreCase(str);
    }

    private String getOntNameByUsername(HttpContext context, FaultFilter condition) throws ServiceException {
        LOGGER.info("[getOntNameByUsername] context is never used, context is {}", context);
        Map<String, String> paraMap = new HashMap<>(1);
        String userName = condition.getObjName();
        paraMap.put("pppoeName", userName);
        // Sends the object name as query parameter pppoeName and uses the response body itself as
        // the ONT name.
        return HttpUtil.getInstance().excuteGet(null, "/rest/applicationcollectorservice/v1/fastresolve/ont", paraMap);
    }

    private String getReverseMacByUsername(FaultFilter condition) {
        String originObjName = condition.getObjName();
        AccountInfo accountInfo = ontMACAndSnDao.getMacAndSnAccount(originObjName);
        // An unknown account falls back to an empty AccountInfo, so the caller gets its getOntMac
        // value instead of a NullPointerException here.
        if (accountInfo == null) {
            accountInfo = new AccountInfo();
        }
        return accountInfo.getOntMac();
    }
}
