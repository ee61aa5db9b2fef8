/*
 * Sets the page container's mode, then finds the toolbar and content container inside it.
 * pageContainer must be assigned before bind runs, and toolbar and contentContainer stay null
 * until bind has run.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.garlemex.android.ui.actionbar.BaseToolbar;
import com.garlemex.android.ui.widget.fabbar.DynamicPageToolBarContainer;

/**
 * Contains toolbar elements
 */
public final class ToolbarHolder {
    public BaseToolbar toolbar;
    public ViewGroup contentContainer;
    public DynamicPageToolBarContainer pageContainer;
    private final boolean toolbarVisible;

    public ToolbarHolder(boolean toolbarVisible) {
        this.toolbarVisible = toolbarVisible;
    }

    public final void bind(boolean withFabBar) {
        // A fab bar always takes mode 1, even when the toolbar is hidden; with neither a fab bar
        // nor a visible toolbar, the container keeps its current mode.
        if (withFabBar) {
            this.pageContainer.setMode(1);
        } else if (this.toolbarVisible) {
            this.pageContainer.setMode(0);
        }
        toolbar = this.pageContainer.findViewById(R.id.toolbar);
        contentContainer = this.pageContainer.findViewById(R.id.main_content);
        toolbar.setVisibility(toolbarVisible ? View.VISIBLE : View.GONE);
    }
}
