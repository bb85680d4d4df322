/*
 * Declares one lookup that returns a path as a String between a source and a destination resource,
 * bounded by a maximum depth.
 */
package com.huawei.puer.app.pathviewer.groupfault.service.inf;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.puer.app.pathviewer.groupfault.model.CanvasReq;

public interface IPathLinkService {

    String getPath(CanvasReq canvas, int maxDepth, String srcResId, String dstResId) throws ServiceException;

}
