/*
 * Sets up status tabs for the student role. Three labels (not finished, finished, past deadline)
 * and their codes go to setupStatusTabs before the base class builds the view.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class StatusListFragment extends BaseFragment2 {
    public List<String> statusOptions = new ArrayList<String>() {
        {
            add("未完成");
            add("已完成");
            add("已截止");
        }
    };
    /**
     * Matches statusOptions by index: not finished is 2, finished is 1 and past deadline is 3.
     */
    public String[] statusCodes = new String[]{"2", "1", "3"};

    public StatusListFragment() {
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setupStatusTabs(statusOptions, statusCodes, BaseFragment2.UserRole.STUDENT);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

}
