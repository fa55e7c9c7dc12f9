/*
 * Feeds a ListView with one row per lesson record, using the list the caller passes. Count and
 * items come straight from that list, and each row is a fresh lessonrow layout whose lessontitle
 * text shows the record's title.
 */
package torrorel.khawabnama.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import torrorel.khawabnama.Models.LessonModel;
import torrorel.khawabnama.R;

public class LessonRowAdapter extends BaseAdapter {
    private Context context;
    List<LessonModel> list;
    LayoutInflater layoutInflater;
    public LessonRowAdapter(Context context, List<LessonModel> list) {
        this.context = context;
        this.list = list;
        layoutInflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so callers must tell rows apart by position rather than by id.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call. The recycled view passed in is replaced, not
        // reused.
        view= LayoutInflater.from(context).inflate(R.layout.lessonrow,null);
        TextView textView=view.findViewById(R.id.lessontitle);
        textView.setText(list.get(i).getLessontitle());
        return view;
    }
}
