/*
 * UI-thread half of MediaFolderLoader. Action 0 stops the loader's refresh spinner and redraws its
 * adapter, and any other code starts the spinner. The loader posts code 1 before scanning and code
 * 0 after.
 */
package app.ui;

public final class RefreshRunnable implements Runnable
{
    public final int action;
    public final MediaFolderLoader loader;

    public RefreshRunnable(MediaFolderLoader loader, int action)
    {
        this.action = action;
        this.loader = loader;
    }

    @Override
    public final void run()
    {
        switch (this.action)
        {
            case 0:
                this.loader.refreshLayout.setRefreshing(false);
                this.loader.callback.notifyDataSetChanged();
                break;

            default:
                this.loader.refreshLayout.setRefreshing(true);
                break;
        }
    }
}
