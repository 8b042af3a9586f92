/*
 * Applies Cicerone commands to a FragmentManager container and keeps stack, a list of back-stack
 * entry names, in step with the fragment back stack. applyCommands flushes pending transactions,
 * rebuilds stack, then passes each command in order to dispatch. dispatch sends each command to a
 * method that commits a transaction and pushes or pops the matching name. Subclasses supply
 * fragments, transition setup, named-screen display and app exit.
 */
package app.navigation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.LinkedList;

import ru.terrakok.cicerone.Navigator;
import ru.terrakok.cicerone.commands.Back;
import ru.terrakok.cicerone.commands.BackTo;
import ru.terrakok.cicerone.commands.Command;
import ru.terrakok.cicerone.commands.Forward;
import ru.terrakok.cicerone.commands.Replace;
import ru.terrakok.cicerone.commands.SystemMessage;

/**
 * stack mirrors the screen keys the navigator has pushed, with the last element on top. It is null
 * until applyCommands runs, so every dispatch path assumes applyCommands has been called first.
 */
public abstract class BaseFragmentNavigator implements Navigator {
    protected LinkedList<String> stack;

    private FragmentManager fragmentManager;
    private int containerId;

    public BaseFragmentNavigator(FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    private void resetToRoot() {
        // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so with a null name the whole back
        // stack is popped. stack is cleared at once to match.
        fragmentManager.popBackStack(null, 1);
        stack.clear();
    }


    private void rebuildStack() {
        // Entry 0 is the bottom of the back stack, so the last element of stack is the top. The
        // names are the keys given to addToBackStack.
        stack = new LinkedList<>();
        int count = fragmentManager.getBackStackEntryCount();
        for (int i = 0; i < count; i++) {
            String name = fragmentManager.getBackStackEntryAt(i).getName();
            stack.add(name);
        }
    }

    /**
     * fragmentManager.executePendingTransactions runs before stack is rebuilt, so the commands are
     * dispatched against a stack read fresh from the manager.
     */
    @Override
    public void applyCommands(Command[] commands) {
        fragmentManager.executePendingTransactions();
        rebuildStack();
        for (Command command : commands) {
            dispatch(command);
        }
    }

    protected abstract Fragment createFragment(String screenKey, Object data);

    protected abstract void performTransition(Command command, Fragment currentFragment, Fragment nextFragment, FragmentTransaction fragmentTransaction);

    /**
     * The default throws, so the exception leaves applyCommands and later commands in the same
     * batch are not dispatched.
     */
    protected void onUnknownScreen(Command command) {
        throw new RuntimeException("Can't create a screen for passed screenKey.");
    }

    /**
     * Any other Command type, such as NamedScreen or IndexScreen, is ignored here unless a
     * subclass overrides dispatch.
     */
    protected void dispatch(Command command) {
        if (command instanceof Forward) {
            forwardScreen((Forward) command);
        } else if (command instanceof Back) {
            goBack();
        } else if (command instanceof Replace) {
            backOrReplace((Replace) command);
        } else if (command instanceof BackTo) {
            backTo((BackTo) command);
        } else if (command instanceof SystemMessage) {
            showScreenByName(((SystemMessage) command).getMessage());
        }
    }

    /**
     * performTransition gets the open transaction before replace is added, so whatever it sets
     * applies to this switch. The screen key becomes the back-stack entry name that rebuildStack
     * reads back.
     */
    protected void forwardScreen(Forward command) {
        Fragment nextFragment = createFragment(command.getScreenKey(), command.getTransitionData());
        if (nextFragment == null) {
            onUnknownScreen(command);
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment currentFragment = fragmentManager.findFragmentById(containerId);
        performTransition(command, currentFragment, nextFragment, fragmentTransaction);

        fragmentTransaction.replace(containerId, nextFragment);
        fragmentTransaction.addToBackStack(command.getScreenKey());
        fragmentTransaction.commit();

        stack.add(command.getScreenKey());
    }

    /**
     * Unlike forwardScreen, this adds the fragment rather than replacing, so the current fragment
     * stays attached. A non-null request code is used as the container view id.
     * commitAllowingStateLoss lets the commit run after the host has saved its state.
     */
    protected void backToRoot(NamedScreen command) {
        Fragment nextFragment = createFragment(command.getName(), command.getData());
        if (nextFragment == null) {
            onUnknownScreen(command);
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment currentFragment = fragmentManager.findFragmentById(containerId);
        performTransition(command, currentFragment, nextFragment, fragmentTransaction);

        Integer requestCode = command.getRequestCode();
        fragmentTransaction.add(requestCode != null ? requestCode : containerId, nextFragment);
        fragmentTransaction.addToBackStack(command.getName());
        fragmentTransaction.commitAllowingStateLoss();

        stack.add(command.getName());
    }

    // navigate back
    protected void goBack() {
        // An empty stack means no entry is left to pop, so finishApp runs. Example: stack [A, B]
        // becomes [A] after one pop.
        if (stack.size() > 0) {
            fragmentManager.popBackStack();
            stack.removeLast();
        } else {
            finishApp();
        }
    }

    protected abstract void finishApp();

    protected void backOrReplace(Replace command) {
        Fragment nextFragment = createFragment(command.getScreenKey(), command.getTransitionData());
        if (nextFragment == null) {
            onUnknownScreen(command);
        }

        // With entries present, the top entry is swapped and the depth is kept: [A, B] with
        // Replace C gives [A, C]. With none, no back-stack entry is added, so stack stays empty
        // and a later Back calls finishApp.
        if (stack.size() > 0) {
            fragmentManager.popBackStack();
            stack.removeLast();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment currentFragment = fragmentManager.findFragmentById(containerId);
            performTransition(command, currentFragment, nextFragment, fragmentTransaction);

            fragmentTransaction.replace(containerId, nextFragment);
            fragmentTransaction.addToBackStack(command.getScreenKey());
            fragmentTransaction.commit();

            stack.add(command.getScreenKey());
        } else {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment currentFragment = fragmentManager.findFragmentById(containerId);
            performTransition(command, currentFragment, nextFragment, fragmentTransaction);

            fragmentTransaction.replace(containerId, nextFragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * Receives the text of a SystemMessage command as a screen key.
     */
    protected abstract void showScreenByName(String screenKey);

    protected void backTo(BackTo command) {
        String screenName = command.getScreenKey();

        if (screenName == null) {
            resetToRoot();
        } else {
            // The loop runs size - index - 1 times. For [A, B, C, D] with target B, index 1 and
            // size 4 give two removals, leaving [A, B]. Flag 0 then pops down to the named entry
            // but keeps it.
            int index = stack.indexOf(screenName);
            int size = stack.size();
            if (index != -1) {
                // drop the entries above the target screen
                for (int i = 1; i < size - index; i++) {
                    stack.removeLast();
                }
                fragmentManager.popBackStack(screenName, 0);
            } else {
                exitToRoot(command.getScreenKey());
            }
        }

    }

    /**
     * Called when BackTo names a key not found in stack. The default ignores the key and resets to
     * root.
     */
    protected void exitToRoot(String screenKey) {
        resetToRoot();
    }
}
