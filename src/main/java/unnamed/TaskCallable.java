/*
 * Runs one of several unrelated jobs as a Callable; taskType picks the job and payload is cast to
 * the type that job needs. 0 and 1 load a Live or a Channel, and 2 executes an OkHttp call and
 * rebuilds the response as a UPnP stream response. 3 stringifies a JavaScript array, and any other
 * value converts a texture buffer to I420. A payload of the wrong type fails with
 * ClassCastException.
 */
package unnamed;

import org.jupnp.model.ValidationException;
import com.tornerix.android.tv.bean.Channel;
import com.tornerix.android.tv.bean.Live;
import com.whl.quickjs.wrapper.JSArray;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.concurrent.Callable;

import okhttp3.Call;
import okhttp3.Response;

import org.jupnp.model.message.StreamResponseMessage;
import org.jupnp.model.message.UpnpHeaders;
import org.jupnp.model.message.UpnpMessage;
import org.jupnp.model.message.UpnpResponse;
import org.webrtc.TextureBufferImpl;

public final class TaskCallable implements Callable {
    public final int taskType;
    public final Object payload;

    public TaskCallable(Object obj, int i) {
        this.taskType = i;
        this.payload = obj;
    }

    @Override
    public final Object call() throws IOException, UnsupportedEncodingException, InterruptedException, FutureExecutionException, ValidationException {
        int i = this.taskType;
        Object obj = this.payload;
        switch (i) {
            case 0:
                Live live = (Live) obj;
                return LiveState.loadLive(live);
            case 1:
                Channel channel = (Channel) obj;
                return LiveState.loadChannel(channel);
            case 2:
                Call call = (Call) obj;
                Response execute = call.execute();
                UpnpMessage stream;
                try {
                    // Copies the status code and message first, then each header name through a
                    // consumer into upnpHeaders, then the body.
                    stream = new StreamResponseMessage(new UpnpResponse(execute.code(), execute.message()));
                    UpnpHeaders upnpHeaders = new UpnpHeaders();
                    execute.headers().names().forEach(new DispatchConsumer(execute, upnpHeaders, 5));
                    stream.setHeaders(upnpHeaders);
                    byte[] bytes = execute.body().bytes();
                    // An empty body leaves the message with no body characters set.
                    if (bytes.length > 0) {
                        stream.setBodyCharacters(bytes);
                    }
                } catch (Throwable th) {
                    // If building the message fails, the response is closed before the error is
                    // rethrown, and any close failure is added as suppressed. On success it is
                    // closed after the body has been read.
                    if (execute != null) {
                        try {
                            execute.close();
                        } catch (Throwable th2) {
                            th.addSuppressed(th2);
                        }
                    }
                    throw th;
                }
                execute.close();
                return stream;
            case 3:
                JSArray jSArray = (JSArray) obj;
                return jSArray.stringify();
            default:
                return TextureBufferImpl.toI420((TextureBufferImpl) obj);
        }
    }
}
