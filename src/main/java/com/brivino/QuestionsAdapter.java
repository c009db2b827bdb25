/*
 * ArrayAdapter that draws each Faq as a row of the section layout showing only its question in the
 * label view.
 */
package com.brivino;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivino.model.Faq;

import java.util.List;

public class QuestionsAdapter extends ArrayAdapter<Faq> {
    public QuestionsAdapter(@NonNull Context context, int resource, List<Faq> questions) {
        super(context, resource, questions);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        Faq q = getItem(position);
        // A row is inflated only when there is none to recycle; the label is set every time
        // because a recycled row still shows the previous item's question.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.section, parent, false);
        }
        TextView question = convertView.findViewById(R.id.label);
        question.setText(q.getQuestion());
        return convertView;
    }
}
