package app.ui;

import android.content.Context;
import android.database.DataSetObservable;
import android.view.LayoutInflater;

import java.util.ArrayList;

/**
 * Adapter over the given project list. The list is kept by reference, so the caller's changes to
 * it show here.
 */
public final class ProjectsAdapter extends K0.a_2 {
    public final Context context;
    public final ArrayList items;
    public final LayoutInflater inflater;
    public final E1.e_2 helper;

    public ProjectsAdapter(Context context, ArrayList items) {
        new DataSetObservable();
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        helper = new E1.e_2();
    }
}
