package unnamed;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * With action 0 the items are inserted or updated and Unit is returned. Any other action updates
 * them and returns the count.
 */
public final class ActionFunction implements Function1 {
   public final int action;
   public final EntityDao processor;
   public final List items;

    public ActionFunction(EntityDao processor, List items, int action) {
      this.action = action;
        this.processor = processor;
        this.items = items;
    }

    @Override
    public final Object invoke(Object arg) {
      int action = this.action;
        List items = this.items;
        EntityDao processor = this.processor;
        // The cast runs for every action, so a non-Database argument throws even when action is 0.
        Database database = (Database)arg;
        switch (action) {
         case 0: {
            EntityDao.processItems(processor, items);
            return Unit.INSTANCE;
         }
         default: {
            return processor.updateAdapter.handleMultiple(items);
         }
         }
    }
}
