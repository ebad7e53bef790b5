/*
 * Relays activity lifecycle events to image request handling: onStart, onStop and onDestroy go to
 * the FragmentLifecycle, and low-memory and trim callbacks go to the ImageRequestManager once one
 * is set. On attach, the fragment asks RequestManagerRetriever for the fragment held by the
 * activity's fragment manager and registers as its child unless that fragment is itself; onDetach
 * removes the link again.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.os.Build;

import java.util.HashSet;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class RequestManagerFragment extends Fragment {
    public final FragmentLifecycle lifecycle;
    public final RequestManagerTreeNode requestManagerTreeNode = new FragmentTreeNode();
    /**
     * Children whose parent is this fragment; because this is a HashSet, a repeated add is stored
     * once.
     */
    public final HashSet<RequestManagerFragment> childFragments = new HashSet<>();
    public ImageRequestManager requestManager;
    public RequestManagerFragment parentFragment;

    @SuppressLint("ValidFragment")
    public RequestManagerFragment(FragmentLifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    public RequestManagerFragment() {
        this(new FragmentLifecycle());
    }

    public void setRequestManager(ImageRequestManager requestManager) {
        this.requestManager = requestManager;
    }

    public ImageRequestManager getRequestManager() {
        return this.requestManager;
    }

    public FragmentLifecycle getLifecycle() {
        return this.lifecycle;
    }

    public RequestManagerTreeNode getRequestManagerTreeNode() {
        return this.requestManagerTreeNode;
    }

    public final void addChildFragment(RequestManagerFragment child) {
        this.childFragments.add(child);
    }

    public final void removeChildFragment(RequestManagerFragment child) {
        this.childFragments.remove(child);
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.parentFragment = RequestManagerRetriever.get().getRequestManagerFragment(this.getActivity().getFragmentManager());
        // The retriever can return this same fragment, which is then the root and must not list
        // itself as its own child.
        if(this.parentFragment != this) {
            this.parentFragment.addChildFragment(this);
        }

    }

    public void onDetach() {
        super.onDetach();
        // Null if onAttach never linked a parent; setting it to null afterwards makes a later
        // detach skip the removal.
        if(this.parentFragment != null) {
            this.parentFragment.removeChildFragment(this);
            this.parentFragment = null;
        }

    }

    public void onStart() {
        super.onStart();
        this.lifecycle.onStart();
    }

    public void onStop() {
        super.onStop();
        this.lifecycle.onStop();
    }

    public void onDestroy() {
        super.onDestroy();
        this.lifecycle.onDestroy();
    }

    public void onLowMemory() {
        // Skipped until setRequestManager has been called.
        if(this.requestManager != null) {
            this.requestManager.onLowMemory();
        }

    }

    public void onTrimMemory(int level) {
        if(this.requestManager != null) {
            this.requestManager.onTrimMemory(level);
        }

    }

    public class FragmentTreeNode implements RequestManagerTreeNode {
        public FragmentTreeNode() {
        }
    }
}
