package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tornerix.android.tv.bean.CastVideo;
import com.tornerix.android.tv.bean.Device;

import fi.iki.elonen.NanoHTTPD;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jupnp.UpnpService;
import org.jupnp.UpnpServiceImpl;
import org.jupnp.android.AndroidUpnpService;
import org.jupnp.android.AndroidUpnpServiceConfiguration;
import org.jupnp.controlpoint.ControlPoint;
import org.jupnp.model.meta.RemoteDevice;
import org.jupnp.model.meta.RemoteDeviceIdentity;
import org.jupnp.model.types.UDN;
import org.jupnp.protocol.RetrieveRemoteDescriptors;
import org.jupnp.registry.Registry;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Casting to a DLNA renderer (D8): a renderer on 127.0.0.1 gets the URI, then Play. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CastTest {
    static final String UDN_ID = "4d696e69-444c-164e-9d41-b827eb000001";
    final List<String> actions = new ArrayList<>();
    NanoHTTPD renderer;
    UpnpServiceImpl upnp;

    @After
    public void tearDown() {
        if (upnp != null) upnp.shutdown();
        if (renderer != null) renderer.stop();
    }

    @Test
    public void aRendererGetsTheUriThenPlay() throws Exception {
        renderer = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                if (session.getUri().equals("/device.xml")) return xml(DEVICE);
                if (session.getUri().equals("/avt.xml")) return xml(SCPD);
                String action = session.getHeaders().getOrDefault("soapaction", "");
                String name = action.substring(action.indexOf('#') + 1).replace("\"", "");
                try {
                    InputStream in = session.getInputStream();
                    byte[] body = new byte[Integer.parseInt(session.getHeaders().get("content-length"))];
                    for (int n = 0; n < body.length; ) n += in.read(body, n, body.length - n);
                    String text = new String(body, "UTF-8");
                    synchronized (actions) {
                        actions.add(name + (text.contains("http://127.0.0.1/movie.mp4") ? " movie" : ""));
                        actions.notifyAll();
                    }
                } catch (Exception e) {
                    return xml("");
                }
                return xml("<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body><u:"
                        + name + "Response xmlns:u=\"urn:schemas-upnp-org:service:AVTransport:1\"></u:" + name + "Response></s:Body></s:Envelope>");
            }
        };
        renderer.start();
        upnp = new UpnpServiceImpl(new AndroidUpnpServiceConfiguration());
        upnp.startup();
        URL descriptor = new URL("http://127.0.0.1:" + renderer.getListeningPort() + "/device.xml");
        new RetrieveRemoteDescriptors(upnp, new RemoteDevice(new RemoteDeviceIdentity(UDN.valueOf(UDN_ID), 1800, descriptor, null, InetAddress.getLoopbackAddress()))).run();
        DlnaControllerHolder.INSTANCE.upnpService = new AndroidUpnpService() {
            public UpnpService get() {
                return upnp;
            }

            public Registry getRegistry() {
                return upnp.getRegistry();
            }

            public ControlPoint getControlPoint() {
                return upnp.getControlPoint();
            }
        };

        assertTrue(new CastController(new CastVideo("Movie", "http://127.0.0.1/movie.mp4", 0), new Device(UDN_ID, "TV", "127.0.0.1")).cast());
        synchronized (actions) {
            long end = System.currentTimeMillis() + 10_000;
            while (actions.size() < 2 && System.currentTimeMillis() < end) actions.wait(500);
        }
        assertEquals(List.of("SetAVTransportURI movie", "Play"), actions);
    }

    static NanoHTTPD.Response xml(String text) {
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "text/xml; charset=\"utf-8\"", text);
    }

    static final String DEVICE = "<?xml version=\"1.0\"?><root xmlns=\"urn:schemas-upnp-org:device-1-0\"><specVersion><major>1</major><minor>0</minor></specVersion>"
            + "<device><deviceType>urn:schemas-upnp-org:device:MediaRenderer:1</deviceType><friendlyName>TV</friendlyName><manufacturer>test</manufacturer>"
            + "<modelName>renderer</modelName><UDN>uuid:" + UDN_ID + "</UDN><serviceList><service><serviceType>urn:schemas-upnp-org:service:AVTransport:1</serviceType>"
            + "<serviceId>urn:upnp-org:serviceId:AVTransport</serviceId><SCPDURL>/avt.xml</SCPDURL><controlURL>/avt/control</controlURL>"
            + "<eventSubURL>/avt/event</eventSubURL></service></serviceList></device></root>";

    static final String SCPD = "<?xml version=\"1.0\"?><scpd xmlns=\"urn:schemas-upnp-org:service-1-0\"><specVersion><major>1</major><minor>0</minor></specVersion><actionList>"
            + "<action><name>SetAVTransportURI</name><argumentList>" + arg("InstanceID", "A_ARG_TYPE_InstanceID") + arg("CurrentURI", "AVTransportURI")
            + arg("CurrentURIMetaData", "AVTransportURIMetaData") + "</argumentList></action>"
            + "<action><name>Play</name><argumentList>" + arg("InstanceID", "A_ARG_TYPE_InstanceID") + arg("Speed", "TransportPlaySpeed") + "</argumentList></action>"
            + "</actionList><serviceStateTable>" + var("A_ARG_TYPE_InstanceID", "ui4") + var("AVTransportURI", "string")
            + var("AVTransportURIMetaData", "string") + var("TransportPlaySpeed", "string") + "</serviceStateTable></scpd>";

    static String arg(String name, String variable) {
        return "<argument><name>" + name + "</name><direction>in</direction><relatedStateVariable>" + variable + "</relatedStateVariable></argument>";
    }

    static String var(String name, String type) {
        return "<stateVariable sendEvents=\"no\"><name>" + name + "</name><dataType>" + type + "</dataType></stateVariable>";
    }
}
