package app.navigation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.i_2;
import androidx.fragment.app.o;

import java.util.LinkedList;

import j.a.a.g.a_2;
import j.a.a.g.b_2;
import j.a.a.g.c_2;
import j.a.a.g.d_2;
import j.a.a.g.e_2;
import j.a.a.g.f_2;

/**
 * stack mirrors the screen keys the navigator has pushed, with the last element on top. It is null
 * until a runs, so every dispatch path assumes a has been called first.
 */
public abstract class BaseFragmentNavigator implements j.a.a.d_2 {
    protected LinkedList<String> stack;

    private i_2 fragmentManager;
    private int containerId;

    public BaseFragmentNavigator(i_2 fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    /**
     * Clears stack after the manager call, so the two end up with no entries together.
     */
    private void resetToRoot() {
        fragmentManager.a(null, 1);
        stack.clear();
    }


    /**
     * Reads entries 0 to count-1 in order, so the most recent one ends up last in stack.
     */
    private void rebuildStack() {
        stack = new LinkedList<>();
        int count = fragmentManager.c();
        for (int i = 0; i < count; i++) {
            String name = fragmentManager.b(i).getName();
            stack.add(name);
        }
    }

    /**
     * fragmentManager.b runs before stack is rebuilt, so the commands are dispatched against a
     * stack read fresh from the manager.
     */
    @Override
    public void a(c_2[] commands) {
        fragmentManager.b();
        rebuildStack();
        for (c_2 command : commands) {
            dispatch(command);
        }
    }

    protected abstract Fragment createFragment(String screenKey, Object data);

    protected abstract void performTransition(c_2 command, Fragment currentFragment, Fragment nextFragment, o fragmentTransaction);

    protected void onUnknownScreen(c_2 command) {
        throw new RuntimeException("Can't create a screen for passed screenKey.");
    }

    /**
     * The first matching type wins, and commands of any other type are ignored without error.
     */
    protected void dispatch(c_2 command) {
        if (command instanceof d_2) {
            forwardScreen((d_2) command);
        } else if (command instanceof a_2) {
            goBack();
        } else if (command instanceof e_2) {
            backOrReplace((e_2) command);
        } else if (command instanceof b_2) {
            backTo((b_2) command);
        } else if (command instanceof f_2) {
            showScreenByName(((f_2) command).a());
        }
    }

    /**
     * The default onUnknownScreen throws, so a null fragment stops here before any transaction
     * starts.
     */
    protected void forwardScreen(d_2 command) {
        Fragment nextFragment = createFragment(command.a(), command.b());
        if (nextFragment == null) {
            onUnknownScreen(command);
        }
        o fragmentTransaction = fragmentManager.a();
        Fragment currentFragment = fragmentManager.a(containerId);
        performTransition(command, currentFragment, nextFragment, fragmentTransaction);

        fragmentTransaction.b(containerId, nextFragment);
        fragmentTransaction.a(command.a());
        fragmentTransaction.a();

        // The same key is passed to the transaction and pushed on stack, so both keep the same
        // name.
        stack.add(command.a());
    }

    protected void backToRoot(NamedScreen command) {
        Fragment nextFragment = createFragment(command.getName(), command.getData());
        if (nextFragment == null) {
            onUnknownScreen(command);
        }
        o fragmentTransaction = fragmentManager.a();
        Fragment currentFragment = fragmentManager.a(containerId);
        performTransition(command, currentFragment, nextFragment, fragmentTransaction);

        Integer requestCode = command.getRequestCode();
        // Falls back to the navigator's container when requestCode is null.
        fragmentTransaction.a(requestCode != null ? requestCode : containerId, nextFragment);
        fragmentTransaction.a(command.getName());
        fragmentTransaction.b();

        stack.add(command.getName());
    }

    // navigate back
    protected void goBack() {
        // An empty stack ends the app instead of popping.
        if (stack.size() > 0) {
            fragmentManager.f();
            stack.removeLast();
        } else {
            finishApp();
        }
    }

    protected abstract void finishApp();

    protected void backOrReplace(e_2 command) {
        Fragment nextFragment = createFragment(command.a(), command.b());
        if (nextFragment == null) {
            onUnknownScreen(command);
        }

        // Pops and then pushes, so the stack size is unchanged: [A, B] replaced with C becomes [A,
        // C].
        if (stack.size() > 0) {
            fragmentManager.f();
            stack.removeLast();
            o fragmentTransaction = fragmentManager.a();
            Fragment currentFragment = fragmentManager.a(containerId);
            performTransition(command, currentFragment, nextFragment, fragmentTransaction);

            fragmentTransaction.b(containerId, nextFragment);
            fragmentTransaction.a(command.a());
            fragmentTransaction.a();

            stack.add(command.a());
        } else {
            // With an empty stack, the new fragment is shown without a name on the transaction and
            // without a push, so stack stays empty.
            o fragmentTransaction = fragmentManager.a();
            Fragment currentFragment = fragmentManager.a(containerId);
            performTransition(command, currentFragment, nextFragment, fragmentTransaction);

            fragmentTransaction.b(containerId, nextFragment);
            fragmentTransaction.a();
        }
    }

    protected abstract void showScreenByName(String screenKey);

    protected void backTo(b_2 command) {
        String screenName = command.a();

        // A null name clears everything back to the root.
        if (screenName == null) {
            resetToRoot();
        } else {
            int index = stack.indexOf(screenName);
            int size = stack.size();
            if (index != -1) {
                // drop the entries above the target screen
                for (int i = 1; i < size - index; i++) {
                    stack.removeLast();
                }
                fragmentManager.a(screenName, 0);
            } else {
                // The target is not on the stack; subclasses may override exitToRoot to use the
                // key.
                exitToRoot(command.a());
            }
        }

    }

    /**
     * The default ignores screenKey and only resets.
     */
    protected void exitToRoot(String screenKey) {
        resetToRoot();
    }
}
