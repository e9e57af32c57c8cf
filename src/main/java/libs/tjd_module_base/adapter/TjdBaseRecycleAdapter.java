package libs.tjd_module_base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list adapter: each row inflates loadItemView(), gets its holder from instanceTag and its data
 * from handDataAndView.
 */
public abstract class TjdBaseRecycleAdapter<T, V extends TjdBaseRecycleTag> extends RecyclerView.Adapter<V> {

    protected Context context;
    protected List<T> list;

    public TjdBaseRecycleAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    public abstract V instanceTag(View itemView);

    public abstract void handDataAndView(V tag, T data, int pos);

    public abstract int loadItemView();

    @NonNull
    @Override
    public V onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(loadItemView(), parent, false);
        return instanceTag(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull V holder, int position) {
        handDataAndView(holder, list.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
