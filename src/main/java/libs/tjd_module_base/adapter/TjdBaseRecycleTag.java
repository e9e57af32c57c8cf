package libs.tjd_module_base.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder of a TjdBaseRecycleAdapter row.
 */
public class TjdBaseRecycleTag extends RecyclerView.ViewHolder {

    public TjdBaseRecycleTag(@NonNull View itemView) {
        super(itemView);
    }
}
