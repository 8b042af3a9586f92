package settings.recorder.view;

/**
 * View state for CallFilterView. The four setters differ only in name and target method. Each
 * builds a command, passes it to a.b, returns early if b() is true, calls every view in b, then
 * passes the command to a.a.
 */
public class CallFilterViewState extends com.arellomobile.mvp.o.a_2<CallFilterView> implements CallFilterView {

    @Override
    public void setOutgoing(boolean enabled, boolean notify) {
        SetOutgoingCommand setOutgoingCommand = new SetOutgoingCommand(enabled, notify);
        // Runs before the b() check, so the command is handed over even when no view is called.
        a.b(setOutgoingCommand);

        if (b()) {
            return;
        }

        for (CallFilterView view : b) {
            view.setOutgoing(enabled, notify);
        }

        // Skipped whenever b() is true, and reached only after every view in b has been called.
        a.a(setOutgoingCommand);
    }

    public class SetOutgoingCommand extends com.arellomobile.mvp.o.b_2<CallFilterView> {
        /**
         * enabled and notify keep their call order and are handed back unchanged in a().
         */
        public final boolean enabled;
        public final boolean notify;

        SetOutgoingCommand(boolean enabled, boolean notify) {
            // All four commands pass a_2, matching CallFilterView, so changing one side alone
            // breaks the match.
            super("setOutgoing", com.arellomobile.mvp.viewstate.strategy.a_2.class);
            this.enabled = enabled;
            this.notify = notify;
        }

        @Override
        public void a(CallFilterView mvpView) {
            mvpView.setOutgoing(enabled, notify);
        }
    }

    @Override
    public void setIncoming(boolean enabled, boolean notify) {
        SetIncomingCommand setIncomingCommand = new SetIncomingCommand(enabled, notify);
        a.b(setIncomingCommand);

        if (b()) {
            return;
        }

        for (CallFilterView view : b) {
            view.setIncoming(enabled, notify);
        }

        a.a(setIncomingCommand);
    }

    public class SetIncomingCommand extends com.arellomobile.mvp.o.b_2<CallFilterView> {
        public final boolean enabled;
        public final boolean notify;

        SetIncomingCommand(boolean enabled, boolean notify) {
            super("setIncoming", com.arellomobile.mvp.viewstate.strategy.a_2.class);
            this.enabled = enabled;
            this.notify = notify;
        }

        @Override
        public void a(CallFilterView mvpView) {
            mvpView.setIncoming(enabled, notify);
        }
    }

    @Override
    public void setMissed(boolean enabled, boolean notify) {
        SetMissedCommand setMissedCommand = new SetMissedCommand(enabled, notify);
        a.b(setMissedCommand);

        if (b()) {
            return;
        }

        for (CallFilterView view : b) {
            view.setMissed(enabled, notify);
        }

        a.a(setMissedCommand);
    }

    public class SetMissedCommand extends com.arellomobile.mvp.o.b_2<CallFilterView> {
        public final boolean enabled;
        public final boolean notify;

        SetMissedCommand(boolean enabled, boolean notify) {
            super("setMissed", com.arellomobile.mvp.viewstate.strategy.a_2.class);
            this.enabled = enabled;
            this.notify = notify;
        }

        @Override
        public void a(CallFilterView mvpView) {
            mvpView.setMissed(enabled, notify);
        }
    }
    @Override
    public void setContacts(boolean enabled, boolean notify) {
        SetContactsCommand setContactsCommand = new SetContactsCommand(enabled, notify);
        a.b(setContactsCommand);

        if (b()) {
            return;
        }

        for (CallFilterView view : b) {
            view.setContacts(enabled, notify);
        }

        a.a(setContactsCommand);
    }

    public class SetContactsCommand extends com.arellomobile.mvp.o.b_2<CallFilterView> {
        public final boolean enabled;
        public final boolean notify;

        SetContactsCommand(boolean enabled, boolean notify) {
            super("setContacts", com.arellomobile.mvp.viewstate.strategy.a_2.class);
            this.enabled = enabled;
            this.notify = notify;
        }

        @Override
        public void a(CallFilterView mvpView) {
            mvpView.setContacts(enabled, notify);
        }
    }
}
