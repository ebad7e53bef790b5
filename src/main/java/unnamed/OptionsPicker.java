package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * 选项选择器: a single-choice list dialog. The chosen position reaches the listener as the first
 * option; the other two options are always 0.
 */
public class OptionsPicker<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3);
    }

    private final Context context;
    private ArrayList<String> options = new ArrayList<>();
    private int selected = -1;
    private String title;
    private OnOptionsSelectListener listener;

    public OptionsPicker(Context context) {
        this.context = context;
    }

    public void setOptions(ArrayList<String> options) {
        setPicker(options);
    }

    public void setPicker(ArrayList<String> options) {
        this.options = options == null ? new ArrayList<String>() : options;
    }

    public void setSelectOptions(int position) {
        selected = position;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** A list dialog does not wrap around, so there is nothing to set. */
    public void setCyclic(boolean cyclic) {
    }

    /** Nothing to choose from: the picker keeps no options. */
    public void showEmptyState() {
        options = new ArrayList<>();
        selected = -1;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(options.toArray(new String[0]), selected, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selected = which;
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onOptionsSelect(which, 0, 0);
                        }
                    }
                })
                .show();
    }
}
