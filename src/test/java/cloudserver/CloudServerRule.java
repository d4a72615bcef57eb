package cloudserver;

import com.obmedex.watch.cloudlibrary.services.retrofit.RetrofitFactory;

import org.junit.rules.ExternalResource;

/**
 * Starts the replacement server on 127.0.0.1 before each test and stops it after, and points the
 * app's services at it. RetrofitFactory keeps the services it built for the whole run, so every
 * start takes the port of the first one.
 */
public class CloudServerRule extends ExternalResource {

    /** The app's cloud credentials, as GlobalApplication gives them to PServer.initParameter. */
    public static final String APP_ID = "zetime-android";
    public static final String APP_PASSWORD = "zetime-android-secret";
    private static final String PORT_PROPERTY = "cloudserver.test.port";

    private CloudServer server;

    public CloudServer server() {
        return server;
    }

    @Override
    protected void before() throws Throwable {
        server = new CloudServer(APP_ID, APP_PASSWORD);
        String address = server.start(Integer.getInteger(PORT_PROPERTY, 0));
        System.setProperty(PORT_PROPERTY, address.substring(address.lastIndexOf(':') + 1));
        System.setProperty(RetrofitFactory.SERVER_ADDRESS_PROPERTY, address);
    }

    @Override
    protected void after() {
        server.stop();
    }
}
