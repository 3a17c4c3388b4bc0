package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * With action 0 the items are processed and q53.a is returned. Any other action runs
 * processor.worker with the Database argument.
 */
public final class ActionFunction implements Function1 {
   public final int action;
   public final ListProcessor5 processor;
   public final List items;

    public ActionFunction(ListProcessor5 processor, List items, int action) {
      this.action = action;
        this.processor = processor;
        this.items = items;
    }

    @Override
    public final Object invoke(Object arg) {
      int action = this.action;
        List items = this.items;
        ListProcessor5 processor = this.processor;
        // The cast runs for every action, so a non-Database argument throws even when action is 0.
        Database database = (Database)arg;
        switch (action) {
         case 0: {
            ListProcessor5.processItems(processor, items);
            return q53.a;
         }
         default: {
            return processor.worker.run(database, items);
         }
         }
    }
}
