/*
 * Serves fault queries by turning the API filter FaultFilter into a PMSFaultFilter for
 * OlapFaultDao and then post-processing the rows that come back. Detail queries go through
 * queryDetails. Each returned row is then trimmed by addSetFaultDetail before its sn, pppoe, loid
 * and password are passed through AnonymousUtil. Analysis queries go through queryAnalysis, and
 * for type 1 the fault point of selected rows is masked and its original value encrypted. The
 * frequency, summary and trend methods hand the filter straight to the DAO. Every public method
 * catches ServiceException, logs it and returns a freshly constructed result instead of throwing,
 * so callers cannot tell a failed query from one with no rows.
 */
package com.huawei.fastresolve.service;

import com.google.common.collect.ImmutableList;
import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.wbassuranlyservice.model.FaultDetail;
import com.huawei.cloudsop.wbassuranlyservice.model.FaultDetailRet;
import com.huawei.cloudsop.wbassuranlyservice.model.FaultFilter;
import com.huawei.cloudsop.wbassuranlyservice.model.FaultTrend;
import com.huawei.cloudsop.wbassuranlyservice.model.PMSFaultFilter;
import com.huawei.cloudsop.wbassuranlyservice.model.SummaryInfo;
import com.huawei.fastresolve.dao.OlapFaultDao;
import com.huawei.fastresolve.service.util.AnonymousUtil;
import com.huawei.utraffic.cbb.alarm.util.AESTool;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 易通宝故障查询服务
 *
 */
@Component
public class UtrafficFaultService implements FaultService {
    private static final Logger LOG = OssLogFactory.getLogger(UtrafficFaultService.class);

    /**
     * Set as the request source on every analysis query in queryAnalysis; detail queries never set
     * it.
     */
    private static final String REQUEST_SOURCE = "analysis";
    private final OlapFaultDao olapFaultDao;


    /**
     * 通过注入DAO访问OLAP
     *
     * @param olapFaultDao OLAP DAO
     */
    @Autowired
    public UtrafficFaultService(OlapFaultDao olapFaultDao) {
        this.olapFaultDao = olapFaultDao;
    }

    @Override
    public FaultDetailRet getDetails(HttpContext context, String locale, FaultFilter condition) {
        // Stays as this freshly constructed object if queryDetails throws, and is what the caller
        // receives in that case.
        FaultDetailRet result = new FaultDetailRet();
        try {
            result = queryDetails(condition);
            // A null or empty list returns early, so the flag lookup and per-row processing run
            // only when there are rows.
            if (CollectionUtils.isEmpty(result.getFaultDetailList())) {
                return result;
            }

            // 被脱敏用户不返回脱敏后内容
            boolean isNeedAnonymous = AnonymousUtil.isUserAnonymousFlag();
            // The masking flag is read once before the loop, so every row of one response is
            // masked the same way.
            result.getFaultDetailList().forEach(detail -> {
                // Trimming runs first so the masking below sees trimmed values, and because blank
                // fields become null, the masking receives null rather than an empty string.
                addSetFaultDetail(detail);
                // 用户信息脱敏 PPPOE LOID密码 SN
                detail.setSn(AnonymousUtil.getObjectAnonymousInfo(detail.getSn(), isNeedAnonymous));
                detail.setPppoe(AnonymousUtil.getObjectAnonymousInfo(detail.getPppoe(), isNeedAnonymous));
                detail.setLoid(AnonymousUtil.getObjectAnonymousInfo(detail.getLoid(), isNeedAnonymous));
                detail.setPassword(AnonymousUtil.getObjectAnonymousInfo(detail.getPassword(), isNeedAnonymous));

            });

        } catch (ServiceException e) {
            LOG.error("[getDetails] query fault details failed, error:{}", e.getMessage());
        }

        return result;
    }

    /**
     * 查询的字符串去空格
     *
     * @param faultDetail FaultDetail
     */
    private void addSetFaultDetail(FaultDetail faultDetail) {
        // Each field follows one rule: null or empty becomes null, and anything else is trimmed.
        // For example " ab1 " becomes "ab1", "" becomes null, and "   " becomes "" because isEmpty
        // does not treat whitespace as empty.
        String password = StringUtils.isEmpty(faultDetail.getPassword()) ? null : faultDetail.getPassword().trim();
        faultDetail.setPassword(password);

        // Alias is trimmed here but, unlike the other four fields, is not passed to the masking in
        // getDetails.
        String aliasName = StringUtils.isEmpty(faultDetail.getAlias()) ? null : faultDetail.getAlias().trim();
        faultDetail.setAlias(aliasName);

        String sn = StringUtils.isEmpty(faultDetail.getSn()) ? null : faultDetail.getSn().trim();
        faultDetail.setSn(sn);

        String pppoe = StringUtils.isEmpty(faultDetail.getPppoe()) ? null : faultDetail.getPppoe().trim();
        faultDetail.setPppoe(pppoe);

        String loid = StringUtils.isEmpty(faultDetail.getLoid()) ? null : faultDetail.getLoid().trim();
        faultDetail.setLoid(loid);
    }

    /**
     * 查询故障明细，返回对象属性排除空字段类型转换
     *
     * @param condition 查询条件
     * @return 故障列表
     * @throws ServiceException 查询中有异常则抛出，由前端返回信息给用户
     */
    private FaultDetailRet queryDetails(FaultFilter condition) throws ServiceException {
        //查询的参数对象由API向DAO转意，保持API的对外兼容性
        PMSFaultFilter pmsCondition = new PMSFaultFilter();
        // Spring's BeanUtils copies properties whose names and types match, so a FaultFilter
        // property with no matching counterpart in PMSFaultFilter is not carried over.
        BeanUtils.copyProperties(condition, pmsCondition);
        // The original FaultFilter, not this copy, is what postConvection receives below, along
        // with the returned list.
        FaultDetailRet result = olapFaultDao.getAlarmDetails(pmsCondition);
        //JSON转换后元素类型将发生变化，逐个修改并排除空字段
        olapFaultDao.postConvection(condition, result.getFaultDetailList());
        return result;
    }

    /**
     * 查询故障属性分析，返回对象属性转换
     *
     * @param condition 查询条件
     * @return 故障属性分析列表
     * @throws ServiceException 查询中有异常则抛出，由前端返回信息给用户
     */
    private FaultDetailRet queryAnalysis(FaultFilter condition) throws ServiceException {
        //查询的参数对象由API向DAO转意，保持API的对外兼容性
        PMSFaultFilter pmsCondition = new PMSFaultFilter();
        BeanUtils.copyProperties(condition, pmsCondition);
        // Marks the query as an analysis request; unlike queryDetails, no postConvection runs on
        // the rows returned.
        pmsCondition.setRequestSource(REQUEST_SOURCE);
        //objName为空代表查OBJ，否则为接入点换IP查询
        if (StringUtils.isNotEmpty(pmsCondition.getObjName())) {
            // A non-empty objName replaces faultObject with an immutable one-element list, which
            // code downstream cannot add to. With an empty objName, whatever faultObject was
            // copied from the filter stays.
            List<String> faultObjectList = ImmutableList.of(pmsCondition.getObjName());
            pmsCondition.setFaultObject(faultObjectList);
        }
        return olapFaultDao.getAlarmDetails(pmsCondition);
    }

    @Override
    public FaultDetailRet getFrequencyDetails(HttpContext context, FaultFilter condition) {

        FaultDetailRet result = new FaultDetailRet();
        try {
            // On ServiceException the freshly constructed object is returned before the size log
            // below runs.
            result = olapFaultDao.getFrequencyAlarmDetails(condition);
        } catch (ServiceException e) {
            LOG.error("[getFrequencyDetails] query fault details failed, error: {}", e.getMessage());
            return result;
        }
        LOG.info("[getFrequencyDetails] faultFrequncyDetailList size is {}", result.getFaultDetailList().size());
        return result;
    }

    @Override
    public List<SummaryInfo> getSummary(HttpContext context, FaultFilter condition) {
        List<SummaryInfo> result = new ArrayList<>();
        try {
            // IllegalArgumentException is caught as well as ServiceException here and in getTrend,
            // so either one yields the empty list.
            result = olapFaultDao.getAlarmSummary(condition);
        } catch (ServiceException | IllegalArgumentException e) {
            LOG.error("[getSummary] query summary failed, error: {}", e.getMessage());
        }
        return result;
    }

    @Override
    public List<FaultTrend> getTrend(HttpContext context, FaultFilter condition) {
        List<FaultTrend> result = new ArrayList<>();
        try {
            result = olapFaultDao.getAlarmTrend(condition);
        } catch (ServiceException | IllegalArgumentException e) {
            LOG.error("[getTrend] query trend failed, error: {}");
        }
        return result;
    }


    @Override
    public List<FaultDetail> getAnalysis(HttpContext context, FaultFilter condition) {
        LOG.warn("[getAnalysis] utraffic query analysis begin.type:{}", condition.getType());
        List<FaultDetail> result = new ArrayList<>();
        try {
            //分析面板开始的查询接入点分析
            if (condition.getType() == Integer.parseInt("1")) {
                FaultDetailRet  response = queryAnalysis(condition);
                //若为终端告警，需要脱敏处理。
                boolean isTerminalAnonymousFlag = AnonymousUtil.isTerminalAnonymousFlag();
                // Only rows whose faultId is accepted by AnonymousUtil.isFaultPointAnonymous are
                // rewritten; the others keep their fault point as is.
                response.getFaultDetailList().forEach(item -> {
                    if(AnonymousUtil.isFaultPointAnonymous(item.getFaultId())){
                        // When the point contains the full-width marker "STA：", only the text
                        // after it is masked and the prefix is rebuilt as "STA: " with an ASCII
                        // colon and a space. For "AP-1 STA：ab12" the split gives "ab12", so the
                        // result is "STA: " plus its masked form, and the text before the marker
                        // is dropped.
                        if(item.getFaultPoint().contains("STA：")){
                            String temp = item.getFaultPoint().split("STA：")[1];
                            item.setFaultPoint("STA: " + AnonymousUtil.getObjectAnonymousInfo(temp, isTerminalAnonymousFlag));
                        }
                        else{
                            item.setFaultPoint(AnonymousUtil.getObjectAnonymousInfo(item.getFaultPoint(), isTerminalAnonymousFlag));
                        }
                        // The original value kept in faultPointOri is encrypted with AESTool for
                        // every selected row, whether or not the masking flag is set.
                        item.setFaultPointOri(AESTool.encrypt(item.getFaultPointOri()));
                    }
                });
                result = response.getFaultDetailList();
            }
            else {
                FaultDetailRet  response = queryAnalysis(condition);
                result = response.getFaultDetailList();
            }
        } catch (ServiceException e) {
            // On failure an empty list is returned, and the finish log below still runs.
            LOG.error("[getAnalysis] query analysis failed.type:{}", condition.getType());
        }

        LOG.warn("[getAnalysis] utraffic query analysis finish.type:{}", condition.getType());

        return result;
    }


}
