package com.huawei.fastresolve;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.jaxrs.json.JacksonJsonProvider;
import com.huawei.fastresolve.service.RestConnectorService;
import com.huawei.fastresolve.service.impl.DownloadServiceImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.servlet.ServletConfig;
import javax.ws.rs.Path;

import org.apache.cxf.BusFactory;
import org.apache.cxf.jaxrs.JAXRSServerFactoryBean;
import org.apache.cxf.transport.servlet.CXFNonSpringServlet;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import standin.rest.HttpContextProvider;
import standin.rest.ResponseStatusFilter;
import standin.rest.ServiceExceptionMapper;

/**
 * Start of the program: builds the Spring context over the project's packages and serves every
 * bean whose delegate interface carries {@code @Path} through CXF on Jetty.
 */
public final class Application {
    /**
     * Setting: the HTTP port, bound on 127.0.0.1.
     */
    public static final String PORT_SETTING = "wbassur.port";

    /**
     * Where the export download servlet is mapped.
     */
    public static final String DOWNLOAD_PATH = "/rest/wbassuranlywebsite/v1/fault/download";

    private static final int DEFAULT_PORT = 18080;

    /**
     * These are the scan roots. Beans outside these packages are neither created nor served unless
     * ApplicationBeans declares them.
     */
    private static final String[] PACKAGES = {"com.huawei.cloudsop.wbassuranlyservice",
        "com.huawei.cloudsop.wbassuranlywebsite", "com.huawei.fastresolve", "com.huawei.puer.app.pathviewer",
        "com.huawei.utraffic.app.sysconfig"};

    private final AnnotationConfigApplicationContext context;

    private final Server server;

    private Application(AnnotationConfigApplicationContext context, Server server) {
        this.context = context;
        this.server = server;
    }

    /**
     * Starts the program on the port that the setting gives and waits.
     *
     * @param args not used
     * @throws Exception when the server does not start
     */
    public static void main(String[] args) throws Exception {
        // Integer.getInteger reads a system property, not an environment variable; a missing or
        // unparsable value falls back to 18080.
        start(Integer.getInteger(PORT_SETTING, DEFAULT_PORT)).server.join();
    }

    /**
     * Builds the context and starts the server.
     *
     * @param port the HTTP port (0 for a free one)
     * @return the running program
     * @throws Exception when the server does not start
     */
    public static Application start(int port) throws Exception {
        AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
        context.register(ApplicationBeans.class);
        context.scan(PACKAGES);
        // Register and scan must come before refresh, since refresh is what creates the beans.
        context.refresh();
        // The driver is registered after every bean exists and before the server accepts any
        // request.
        context.getBean(RestConnectorService.class).registerDriverOnStart();

        Server server = new Server();
        ServerConnector connector = new ServerConnector(server);
        connector.setHost("127.0.0.1");
        connector.setPort(port);
        server.addConnector(connector);
        ServletContextHandler handler = new ServletContextHandler();
        handler.addServlet(new ServletHolder(new RestServlet(delegates(context))), "/*");
        handler.addServlet(new ServletHolder(new DownloadServiceImpl()), DOWNLOAD_PATH);
        server.setHandler(handler);
        server.start();
        // The bound port is written back into the setting, so later readers see the port actually
        // chosen, including the one picked when 0 was passed.
        System.setProperty(PORT_SETTING, String.valueOf(connector.getLocalPort()));
        return new Application(context, server);
    }

    private static List<Object> delegates(AnnotationConfigApplicationContext context) {
        List<Object> beans = new ArrayList<>();
        for (String name : context.getBeanDefinitionNames()) {
            Object bean = context.getBean(name);
            if (Arrays.stream(bean.getClass().getInterfaces()).anyMatch(type -> type.isAnnotationPresent(Path.class))) {
                beans.add(bean);
            }
        }
        return beans;
    }

    /**
     * @return the port the program listens on
     */
    public int getPort() {
        // Index 0 is the only connector that start adds.
        return ((ServerConnector) server.getConnectors()[0]).getLocalPort();
    }

    /**
     * Stops the server and closes the context.
     *
     * @throws Exception when the server does not stop
     */
    public void stop() throws Exception {
        // The server stops first, so no request reaches a bean after the context closes.
        server.stop();
        context.close();
    }

    /**
     * CXF servlet serving the delegate beans, with the JSON provider and the framework glue.
     */
    private static final class RestServlet extends CXFNonSpringServlet {
        private static final long serialVersionUID = 1L;

        /**
         * Marked transient, so the service list is not carried if the servlet is serialized.
         */
        private final transient List<Object> services;

        RestServlet(List<Object> services) {
            this.services = services;
        }

        @Override
        protected void loadBus(ServletConfig servletConfig) {
            super.loadBus(servletConfig);
            // Makes this servlet's bus the default, so CXF lookups of the default bus find it.
            BusFactory.setDefaultBus(getBus());
            // Unknown JSON properties are dropped rather than rejected. Classes with no
            // properties, such as WeakFaultsStatisticsModel, serialize as {} instead of failing.
            ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
            JAXRSServerFactoryBean factory = new JAXRSServerFactoryBean();
            factory.setBus(getBus());
            factory.setAddress("/");
            factory.setServiceBeans(services);
            factory.setProviders(Arrays.asList(new JacksonJsonProvider(mapper), new HttpContextProvider(),
                new ServiceExceptionMapper(), new ResponseStatusFilter()));
            factory.create();
        }
    }
}
