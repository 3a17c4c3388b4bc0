package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * spec.kind selects the data type: 0 gives AssetFileDescriptor, 1 gives Drawable, anything else
 * gives InputStream. a(), b() and c() must agree on this mapping.
 */
public final class ResourceFetcher implements l60 {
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
   public final Class a() {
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
   public final void b() {
      // Closes whatever c() last stored. A Drawable needs no closing, and failures while closing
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
   public final void c(s52 priority, k60 callback) {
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
               result = ResourceLoader.loadDrawable(context, context, resId, theme);
               break;
            default:
               result = resources.openRawResource(resId);
         }

         // Stored before the callback, so b() can release it even if the callback throws.
         this.data = result;
         callback.f(result);
      } catch (Resources.NotFoundException e) {
         callback.d(e);
      }
   }

   /**
    * Nothing to cancel, because c() finishes loading before it returns.
    */
   @Override
   public final void cancel() {
   }

   @Override
   public final int e() {
      return 1;
   }

}
