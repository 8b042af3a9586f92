package settings.recorder.view;

/**
 * View state for CallFilterView. The four setters differ only in name and target method. Each
 * builds a command, passes it to mViewCommands.beforeApply, returns early if hasNotView() is true,
 * calls every view in mViews, then passes the command to mViewCommands.afterApply.
 */
public class CallFilterViewState extends com.arellomobile.mvp.viewstate.MvpViewState<CallFilterView> implements CallFilterView {

    @Override
    public void setOutgoing(boolean enabled, boolean notify) {
        SetOutgoingCommand setOutgoingCommand = new SetOutgoingCommand(enabled, notify);
        // Runs before the hasNotView() check, so the command is handed over even when no view is
        // called.
        mViewCommands.beforeApply(setOutgoingCommand);

        if (hasNotView()) {
            return;
        }

        for (CallFilterView view : mViews) {
            view.setOutgoing(enabled, notify);
        }

        // Skipped whenever hasNotView() is true, and reached only after every view in mViews has
        // been called.
        mViewCommands.afterApply(setOutgoingCommand);
    }

    public class SetOutgoingCommand extends com.arellomobile.mvp.viewstate.ViewCommand<CallFilterView> {
        /**
         * enabled and notify keep their call order and are handed back unchanged in apply().
         */
        public final boolean enabled;
        public final boolean notify;

        SetOutgoingCommand(boolean enabled, boolean notify) {
            // All four commands pass AddToEndSingleStrategy, matching CallFilterView, so changing
            // one side alone breaks the match.
            super("setOutgoing", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.enabled = enabled;
            this.notify = notify;
        }

        @Override
        public void apply(CallFilterView mvpView) {
            mvpView.setOutgoing(enabled, notify);
        }
    }

    @Override
    public void setIncoming(boolean enabled, boolean notify) {
        SetIncomingCommand setIncomingCommand = new SetIncomingCommand(enabled, notify);
        mViewCommands.beforeApply(setIncomingCommand);

        if (hasNotView()) {
            return;
        }

        for (CallFilterView view : mViews) {
            view.setIncoming(enabled, notify);
        }

        mViewCommands.afterApply(setIncomingCommand);
    }

    public class SetIncomingCommand extends com.arellomobile.mvp.viewstate.ViewCommand<CallFilterView> {
        public final boolean enabled;
        public final boolean notify;

        SetIncomingCommand(boolean enabled, boolean notify) {
            super("setIncoming", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.enabled = enabled;
            this.notify = notify;
        }

        @Override
        public void apply(CallFilterView mvpView) {
            mvpView.setIncoming(enabled, notify);
        }
    }

    @Override
    public void setMissed(boolean enabled, boolean notify) {
        SetMissedCommand setMissedCommand = new SetMissedCommand(enabled, notify);
        mViewCommands.beforeApply(setMissedCommand);

        if (hasNotView()) {
            return;
        }

        for (CallFilterView view : mViews) {
            view.setMissed(enabled, notify);
        }

        mViewCommands.afterApply(setMissedCommand);
    }

    public class SetMissedCommand extends com.arellomobile.mvp.viewstate.ViewCommand<CallFilterView> {
        public final boolean enabled;
        public final boolean notify;

        SetMissedCommand(boolean enabled, boolean notify) {
            super("setMissed", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.enabled = enabled;
            this.notify = notify;
        }

        @Override
        public void apply(CallFilterView mvpView) {
            mvpView.setMissed(enabled, notify);
        }
    }
    @Override
    public void setContacts(boolean enabled, boolean notify) {
        SetContactsCommand setContactsCommand = new SetContactsCommand(enabled, notify);
        mViewCommands.beforeApply(setContactsCommand);

        if (hasNotView()) {
            return;
        }

        for (CallFilterView view : mViews) {
            view.setContacts(enabled, notify);
        }

        mViewCommands.afterApply(setContactsCommand);
    }

    public class SetContactsCommand extends com.arellomobile.mvp.viewstate.ViewCommand<CallFilterView> {
        public final boolean enabled;
        public final boolean notify;

        SetContactsCommand(boolean enabled, boolean notify) {
            super("setContacts", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.enabled = enabled;
            this.notify = notify;
        }

        @Override
        public void apply(CallFilterView mvpView) {
            mvpView.setContacts(enabled, notify);
        }
    }
}
