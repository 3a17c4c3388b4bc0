package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.resource.drawable.DrawableDecoderCompat;

import java.io.IOException;
import java.io.InputStream;

/**
 * spec.kind selects the data type: 0 gives AssetFileDescriptor, 1 gives Drawable, anything else
 * gives InputStream. getDataClass(), cleanup() and loadData() must agree on this mapping.
 */
public final class ResourceFetcher implements DataFetcher {
   public Object data;
   public final Resources.Theme theme;
   public final Resources resources;
   public final ResourceSpec spec;
   public final int resId;

    public ResourceFetcher(Resources.Theme theme, Resources resources, ResourceSpec spec, int resId) {
        this.theme = theme;
        this.resources = resources;
        this.spec = spec;
        this.resId = resId;
    }

   @Override
   public final Class getDataClass() {
      Class dataClass;
      switch (this.spec.kind) {
         case 0:
            dataClass = AssetFileDescriptor.class;
            return dataClass;
         case 1:
            dataClass = Drawable.class;
            return dataClass;
         default:
            dataClass = InputStream.class;
            return dataClass;
      }
   }

   @Override
   public final void cleanup() {
      // Closes whatever loadData() last stored. A Drawable needs no closing, and failures while closing
      // are ignored.
      Object data = this.data;
      if (data != null) {
         try {
            switch (this.spec.kind) {
               case 0:
                  AssetFileDescriptor descriptor = (AssetFileDescriptor)data;
                  descriptor.close();
                  break;
               case 1:
                  Drawable drawable = (Drawable)data;
                  break;
               default:
                  InputStream stream = (InputStream)data;
                  stream.close();
            }
         } catch (IOException ex) {
            // Close failures are ignored
         }
      }
   }

   @Override
   public final void loadData(Priority priority, DataFetcher.DataCallback callback) {
      try {
         ResourceSpec spec = this.spec;
         Resources.Theme theme = this.theme;
         Resources resources = this.resources;
         int resId = this.resId;
         Object result;
         switch (spec.kind) {
            case 0:
               result = resources.openRawResourceFd(resId);
               break;
            case 1:
               Context context = spec.context;
               result = DrawableDecoderCompat.getDrawable(context, resId, theme);
               break;
            default:
               result = resources.openRawResource(resId);
         }

         // Stored before the callback, so cleanup() can release it even if the callback throws.
         this.data = result;
         callback.onDataReady(result);
      } catch (Resources.NotFoundException e) {
         callback.onLoadFailed(e);
      }
   }

   /**
    * Nothing to cancel, because loadData() finishes loading before it returns.
    */
   @Override
   public final void cancel() {
   }

   @Override
   public final DataSource getDataSource() {
      return DataSource.LOCAL;
   }

}
