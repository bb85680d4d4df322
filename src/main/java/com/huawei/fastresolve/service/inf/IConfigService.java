/*
 * Declares configuration services: entries looked up by level and key, a change that takes two
 * entry lists, deleted config names and a user id, and a per-tenant audit start.
 */
package com.huawei.fastresolve.service.inf;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.wbassuranlywebsite.model.KeyValueEntry;

import java.util.List;
import java.util.Set;

public interface IConfigService {
	
	public List<KeyValueEntry> getConfigByKey(String level, String key) ;
	
	public String modifyConfig(HttpContext context, List<KeyValueEntry> updateObjs, List<KeyValueEntry> objs, Set<String> deletedConfigs, String userId) ;
	
	public String startAudit(HttpContext httpContext, String tenantId) throws ServiceException;
}
