package unnamed;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * The lists' item animator: the platform's default add, remove, move and change animations.
 */
public class ReportItemAnimator extends DefaultItemAnimator {
}
