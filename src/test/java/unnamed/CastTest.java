/*
 * Casts a local file from VideoActivity to a DLNA MediaRenderer that NanoHTTPD serves on loopback,
 * with jupnp wired into DlnaControllerHolder by hand. The renderer answers its device and
 * AVTransport descriptions, records each SOAP action by name in actions, and replies with an empty
 * action response. Its descriptor is fetched directly and the control point's search does nothing,
 * so this renderer is the only device known. The test follows the cast from start to pause and
 * back through home. tearDown resets the holder's shared fields so later tests do not see this
 * renderer.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.bean.Device;
import com.tornerix.android.tv.service.PlaybackService;
import com.tornerix.android.tv.ui.activity.HomeActivity;
import com.tornerix.android.tv.ui.activity.LocalNetwork;
import com.tornerix.android.tv.ui.activity.VideoActivity;

import com.github.catvod.Proxy;

import fi.iki.elonen.NanoHTTPD;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jupnp.UpnpService;
import org.jupnp.UpnpServiceImpl;
import org.jupnp.android.AndroidUpnpService;
import org.jupnp.android.AndroidUpnpServiceConfiguration;
import org.jupnp.controlpoint.ControlPoint;
import org.jupnp.controlpoint.ControlPointImpl;
import org.jupnp.model.meta.RemoteDevice;
import org.jupnp.model.meta.RemoteDeviceIdentity;
import org.jupnp.model.types.UDN;
import org.jupnp.protocol.RetrieveRemoteDescriptors;
import org.jupnp.registry.Registry;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Casting from the player to a DLNA renderer on 127.0.0.1: the renderer gets the address it
 * can reach, then Play; the screen goes into its casting state, a pause goes to the renderer, and
 * home's "Casting" brings the screen back on the cast.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CastTest {
    /**
     * One UDN ties together the descriptor, the Device entry shown in the cast list and the
     * restored screen's castDevice.uuid.
     */
    static final String UDN_ID = "4d696e69-444c-164e-9d41-b827eb000001";

    @Rule
    public LocalNetwork network = new LocalNetwork();

    /**
     * SOAP action names in the order received. NanoHTTPD threads write to it while the test reads,
     * hence copy-on-write.
     */
    final List<String> actions = new CopyOnWriteArrayList<>();
    NanoHTTPD renderer;
    UpnpServiceImpl upnp;
    ServiceController<PlaybackService> service;

    @After
    public void tearDown() {
        // The null checks cover a test that fails before it creates the service, upnp or renderer.
        if (service != null) service.destroy();
        DlnaControllerHolder.INSTANCE.devices.clear();
        DlnaControllerHolder.INSTANCE.upnpService = null;
        CloudCookieUtil.castSession = null;
        if (upnp != null) upnp.shutdown();
        if (renderer != null) renderer.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Makes up to 500 rounds of about 20 ms, about 10 seconds, idling the main looper before
        // each sleep.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void aCastPlaysOnTheRendererTakesItsPauseAndComesBackFromHome() throws Exception {
        String movie = "file://" + FileUtil.getRootPath() + "/Movies/movie.mp4";
        renderer = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                // GETs for the two descriptions are answered by path; every other request is
                // handled as a SOAP control call.
                if (session.getUri().equals("/device.xml")) return xml(DEVICE);
                if (session.getUri().equals("/avt.xml")) return xml(SCPD);
                String action = session.getHeaders().getOrDefault("soapaction", "");
                // The SOAPACTION header reads like "…AVTransport:1#Play" in quotes. The text after
                // '#', with quotes removed, is the action name. NanoHTTPD stores header names in
                // lower case, hence "soapaction" and "content-length".
                String name = action.substring(action.indexOf('#') + 1).replace("\"", "");
                try {
                    InputStream in = session.getInputStream();
                    byte[] body = new byte[Integer.parseInt(session.getHeaders().get("content-length"))];
                    // Reads exactly content-length bytes, looping because read may return fewer
                    // than asked.
                    for (int n = 0; n < body.length; ) n += in.read(body, n, body.length - n);
                    // A local file reaches the renderer through this device's local server.
                    actions.add(name + (new String(body, "UTF-8").contains(":" + Proxy.getPort() + "/file/Movies/movie.mp4") ? " reachable" : ""));
                } catch (Exception e) {
                    // A request whose body cannot be read, for example one with no content-length,
                    // gets an empty XML reply and records no action.
                    return xml("");
                }
                // The body is an empty <action>Response element in the AVTransport namespace,
                // which jupnp reads as the action succeeding with no output arguments.
                return xml("<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body><u:"
                        + name + "Response xmlns:u=\"urn:schemas-upnp-org:service:AVTransport:1\"></u:" + name + "Response></s:Body></s:Envelope>");
            }
        };
        renderer.start();
        upnp = new UpnpServiceImpl(new AndroidUpnpServiceConfiguration());
        upnp.startup();
        URL descriptor = new URL("http://127.0.0.1:" + renderer.getListeningPort() + "/device.xml");
        // Fetches /device.xml and then /avt.xml on this thread and registers the renderer with a
        // max age of 1800 seconds, so the control point can find its AVTransport service without
        // discovery.
        new RetrieveRemoteDescriptors(upnp, new RemoteDevice(new RemoteDeviceIdentity(UDN.valueOf(UDN_ID), 1800, descriptor, null, InetAddress.getLoopbackAddress()))).run();
        // The control point searches nothing on the network: the renderer is known already.
        ControlPoint controlPoint = new ControlPointImpl(upnp.getConfiguration(), upnp.getProtocolFactory(), upnp.getRegistry()) {
            @Override
            public void search() {
            }
        };
        // The cast dialog lists this entry, named TV, under the same UDN.
        DlnaControllerHolder.INSTANCE.devices.add(new Device(UDN_ID, "TV", "127.0.0.1"));
        // Hands the app this test's upnp service, registry and non-searching control point.
        DlnaControllerHolder.INSTANCE.upnpService = new AndroidUpnpService() {
            public UpnpService get() {
                return upnp;
            }

            public Registry getRegistry() {
                return upnp.getRegistry();
            }

            public ControlPoint getControlPoint() {
                return controlPoint;
            }
        };

        Application app = RuntimeEnvironment.getApplication();
        // service is assigned inline so tearDown can destroy it even if a later step fails.
        PlaybackService playback = (service = FreshState.playbackService()).get();
        VideoActivity screen = Robolectric.buildActivity(VideoActivity.class, VideoActivity.intent(app, PlayerApi.PUSH, movie, "Movie", null, null, false)).setup().get();
        // Waits until the service's holder has loaded the movie URL.
        waitFor(() -> movie.equals(playback.holder.getUrl()));

        screen.binding.control.action.cast.performClick();
        ShadowLooper.idleMainLooper();
        // Item 0 is the only renderer in the dialog's list.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        waitFor(() -> screen.castUpdateTime > 0);
        // Exactly two actions so far: SetAVTransportURI, whose URI reaches the file through
        // Proxy's port, then Play.
        assertEquals(List.of("SetAVTransportURI reachable", "Play"), actions);
        // The local player stays paused while the renderer plays.
        assertFalse(playback.holder.player.getPlayWhenReady());
        // The cast session is keyed by the movie URL.
        assertEquals(movie, CloudCookieUtil.castSession.id);

        // A pause broadcast scoped to this package must reach the renderer as the third action and
        // set castPaused.
        app.sendBroadcast(new Intent(PlaybackActions.ACTION_PAUSE).setPackage(app.getPackageName()));
        waitFor(() -> screen.castPaused);
        assertEquals("Pause", actions.get(2));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ConfigSelector) home.getPage(0)).binding.cast.performClick();
        VideoActivity restored = Robolectric.buildActivity(VideoActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        waitFor(() -> restored.started);
        // The reopened screen keeps the paused cast, its device and a paused local player.
        assertTrue(restored.castPaused && restored.castUpdateTime > 0);
        assertEquals(UDN_ID, restored.castDevice.uuid);
        assertFalse(playback.holder.player.getPlayWhenReady());
    }

    static NanoHTTPD.Response xml(String text) {
        // Every reply is a fixed-length 200 with XML content in UTF-8.
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "text/xml; charset=\"utf-8\"", text);
    }

    /**
     * One MediaRenderer with one AVTransport service, whose description is at /avt.xml and whose
     * control URL is /avt/control. serve answers control calls on any path other than the two
     * descriptions.
     */
    static final String DEVICE = "<?xml version=\"1.0\"?><root xmlns=\"urn:schemas-upnp-org:device-1-0\"><specVersion><major>1</major><minor>0</minor></specVersion>"
            + "<device><deviceType>urn:schemas-upnp-org:device:MediaRenderer:1</deviceType><friendlyName>TV</friendlyName><manufacturer>test</manufacturer>"
            + "<modelName>renderer</modelName><UDN>uuid:" + UDN_ID + "</UDN><serviceList><service><serviceType>urn:schemas-upnp-org:service:AVTransport:1</serviceType>"
            + "<serviceId>urn:upnp-org:serviceId:AVTransport</serviceId><SCPDURL>/avt.xml</SCPDURL><controlURL>/avt/control</controlURL>"
            + "<eventSubURL>/avt/event</eventSubURL></service></serviceList></device></root>";

    /**
     * Declares just the three actions the test expects, each with input arguments only, and the
     * state variables those arguments refer to.
     */
    static final String SCPD = "<?xml version=\"1.0\"?><scpd xmlns=\"urn:schemas-upnp-org:service-1-0\"><specVersion><major>1</major><minor>0</minor></specVersion><actionList>"
            + "<action><name>SetAVTransportURI</name><argumentList>" + arg("InstanceID", "A_ARG_TYPE_InstanceID") + arg("CurrentURI", "AVTransportURI")
            + arg("CurrentURIMetaData", "AVTransportURIMetaData") + "</argumentList></action>"
            + "<action><name>Play</name><argumentList>" + arg("InstanceID", "A_ARG_TYPE_InstanceID") + arg("Speed", "TransportPlaySpeed") + "</argumentList></action>"
            + "<action><name>Pause</name><argumentList>" + arg("InstanceID", "A_ARG_TYPE_InstanceID") + "</argumentList></action>"
            + "</actionList><serviceStateTable>" + var("A_ARG_TYPE_InstanceID", "ui4") + var("AVTransportURI", "string")
            + var("AVTransportURIMetaData", "string") + var("TransportPlaySpeed", "string") + "</serviceStateTable></scpd>";

    static String arg(String name, String variable) {
        // Builds an input argument bound to the named state variable.
        return "<argument><name>" + name + "</name><direction>in</direction><relatedStateVariable>" + variable + "</relatedStateVariable></argument>";
    }

    static String var(String name, String type) {
        // Builds a state variable of the given type with eventing turned off.
        return "<stateVariable sendEvents=\"no\"><name>" + name + "</name><dataType>" + type + "</dataType></stateVariable>";
    }
}
