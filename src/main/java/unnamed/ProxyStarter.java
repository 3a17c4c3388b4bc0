/*
 * Starts one LocalServer for the playback proxy and registers its port with Proxy. The method is
 * synchronized and returns early once a server exists, so repeated or concurrent calls start at
 * most one.
 */
package unnamed;

import com.tornerix.android.tv.service.PlaybackService;
import com.github.catvod.Proxy;

public final class ProxyStarter {
   public volatile PlaybackService service;
   public volatile LocalServer server;

   public final synchronized void startProxy() {
      if (this.server != null) {
         return;
      }

      // Try ports 9978-9998 until the local server starts
      LocalServer created;
      // If all 21 ports fail, server stays null and a later call scans the whole range again.
      for (int port = 9978; port < 9999; port++) {
         try {
            created = new LocalServer(port);
            // server is set before start so the catch can reset it when startup throws on this
            // port.
            this.server = created;
            created.start(500);
            Proxy.set(port);
            return;
         } catch (Throwable e) {
            this.server = null;
         }
      }
   }
}
