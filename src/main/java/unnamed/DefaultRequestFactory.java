package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * A merged factory whose kind picks what it makes: 22 is the image loader's default request
 * manager factory (RequestManagerRetriever builds plain RequestManagers with it), 17 the task
 * queue SyncUtils keeps, which only constructs it.
 */
public final class DefaultRequestFactory implements RequestManagerRetriever.RequestManagerFactory {
    public final int kind;

    public DefaultRequestFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public RequestManager build(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        return new RequestManager(glide, lifecycle, treeNode, context);
    }
}
