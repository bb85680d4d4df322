package com.huawei.fastresolve;

import com.huawei.bsp.mybatis.session.MapperManager;
import com.huawei.fastresolve.dao.common.KeyValueDBMgr;
import com.huawei.fastresolve.service.impl.FaultServiceImpl;
import com.huawei.puer.app.pathviewer.groupfault.service.impl.PathLinkServiceImpl;
import com.huawei.puer.app.pathviewer.groupfault.service.impl.PortKpiServiceImpl;
import com.huawei.puer.app.pathviewer.groupfault.service.impl.SingleAnalySisImpl;
import com.huawei.utraffic.cbb.alarm.odae.OLAPRestfulService;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * The beans that the code expects but does not annotate.
 */
@Configuration
public class ApplicationBeans {
    /**
     * Name of the data source of the key-value settings.
     */
    public static final String DATA_SOURCE = "wbassurdb";

    /**
     * @return the key-value settings store
     */
    @Bean
    public KeyValueDBMgr keyValueDBMgr() {
        // The data source and mapper are both set before the store is returned, so no other bean
        // ever receives a store without them.
        KeyValueDBMgr keyValueDBMgr = new KeyValueDBMgr();
        keyValueDBMgr.setDataSource(DATA_SOURCE);
        keyValueDBMgr.setMapper(new MapperManager());
        return keyValueDBMgr;
    }

    /**
     * @return the OLAP store client
     */
    @Bean
    public OLAPRestfulService olapRestfulService() {
        // Each bean here is built with its no-argument constructor; in a @Configuration class
        // Spring calls each method once and shares that one instance.
        return new OLAPRestfulService();
    }

    /**
     * @return the web half's fault service
     */
    @Bean
    public FaultServiceImpl faultServiceImpl() {
        return new FaultServiceImpl();
    }

    /**
     * @return the single-user analysis service
     */
    @Bean
    public SingleAnalySisImpl singleAnalySisImpl() {
        return new SingleAnalySisImpl();
    }

    /**
     * @return the group-fault path service
     */
    @Bean
    public PathLinkServiceImpl pathLinkServiceImpl() {
        return new PathLinkServiceImpl();
    }

    /**
     * @return the port KPI service
     */
    @Bean
    public PortKpiServiceImpl portKpiServiceImpl() {
        return new PortKpiServiceImpl();
    }
}
