/*
 * Shows a horizontal banner of disease-report cards, each with a title and up to three symptom
 * rows made of a name, a percentage text and a progress bar. onCreateHolder inflates a card and
 * BannerViewHolder looks its views up once. onBindView fills the card from one HomeReportRecommend
 * and sets a click that opens DiseaseReportActivity with the disease classification's "id" and
 * "name".
 */
package com.soltevio.wanzhongyixin.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.HomeReportRecommend;
import com.soltevio.wanzhongyixin.entity.HomeSymptomPercent;
import com.soltevio.wanzhongyixin.ui.disease_report.DiseaseReportActivity;
import com.youth.banner.adapter.BannerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeBannerAdapter extends BannerAdapter<HomeReportRecommend, HomeBannerAdapter.BannerViewHolder> {
    private List<HomeReportRecommend> dataList;
    private Context mContext;

    public HomeBannerAdapter(Context context, List<HomeReportRecommend> dataList) {
        super(dataList);
        this.dataList = dataList;
        this.mContext = context;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so the banner's own view container adds the page.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.layout_home_header_disease_report, parent, false);
        return new BannerViewHolder(rootView);

    }

    @Override
    public void onBindView(BannerViewHolder holder, HomeReportRecommend data, int position, int size) {
        // The card title is the classification name followed by a fixed suffix.
        holder.tvName.setText(data.getDiseaseClassifyName() + "报告");
        List<HomeSymptomPercent> symptomPercentList = data.getSymptoms();
        // A null symptom list is treated as empty, so every row is hidden rather than the bind
        // failing.
        if (symptomPercentList == null) {
            symptomPercentList = new ArrayList<>();
        }
        int count = symptomPercentList.size();
        // The card has exactly three fixed rows. Unused rows are made INVISIBLE rather than GONE,
        // so they keep their space and every card keeps the same height whatever the symptom
        // count.
        if (count == 0) {
            holder.llContent1.setVisibility(View.INVISIBLE);
            holder.pb1.setVisibility(View.INVISIBLE);
            holder.llContent2.setVisibility(View.INVISIBLE);
            holder.pb2.setVisibility(View.INVISIBLE);
            holder.llContent3.setVisibility(View.INVISIBLE);
            holder.pb3.setVisibility(View.INVISIBLE);
        } else if (count == 1) {
            holder.llContent1.setVisibility(View.VISIBLE);
            holder.pb1.setVisibility(View.VISIBLE);
            holder.llContent2.setVisibility(View.INVISIBLE);
            holder.pb2.setVisibility(View.INVISIBLE);
            holder.llContent3.setVisibility(View.INVISIBLE);
            holder.pb3.setVisibility(View.INVISIBLE);
            // The (int) cast drops any fraction, so a percentage of 37.8 shows as "37.8%" in the
            // text but fills the bar only to 37.
            holder.tvName1.setText(symptomPercentList.get(0).getSymptomName());
            holder.tvPercent1.setText(symptomPercentList.get(0).getPercentage() + "%");
            holder.pb1.setProgress((int) symptomPercentList.get(0).getPercentage());
        } else if (count == 2) {
            holder.llContent1.setVisibility(View.VISIBLE);
            holder.pb1.setVisibility(View.VISIBLE);
            holder.llContent2.setVisibility(View.VISIBLE);
            holder.pb2.setVisibility(View.VISIBLE);
            holder.llContent3.setVisibility(View.INVISIBLE);
            holder.pb3.setVisibility(View.INVISIBLE);
            holder.tvName1.setText(symptomPercentList.get(0).getSymptomName());
            holder.tvPercent1.setText(symptomPercentList.get(0).getPercentage() + "%");
            holder.pb1.setProgress((int) symptomPercentList.get(0).getPercentage());
            holder.tvName2.setText(symptomPercentList.get(1).getSymptomName());
            holder.tvPercent2.setText(symptomPercentList.get(1).getPercentage() + "%");
            holder.pb2.setProgress((int) symptomPercentList.get(1).getPercentage());
        } else if (count >= 3) {
            holder.llContent1.setVisibility(View.VISIBLE);
            holder.pb1.setVisibility(View.VISIBLE);
            holder.llContent2.setVisibility(View.VISIBLE);
            holder.pb2.setVisibility(View.VISIBLE);
            holder.llContent3.setVisibility(View.VISIBLE);
            holder.pb3.setVisibility(View.VISIBLE);
            holder.tvName1.setText(symptomPercentList.get(0).getSymptomName());
            holder.tvPercent1.setText(symptomPercentList.get(0).getPercentage() + "%");
            holder.pb1.setProgress((int) symptomPercentList.get(0).getPercentage());
            holder.tvName2.setText(symptomPercentList.get(1).getSymptomName());
            holder.tvPercent2.setText(symptomPercentList.get(1).getPercentage() + "%");
            holder.pb2.setProgress((int) symptomPercentList.get(1).getPercentage());
            holder.tvName3.setText(symptomPercentList.get(2).getSymptomName());
            holder.tvPercent3.setText(symptomPercentList.get(2).getPercentage() + "%");
            holder.pb3.setProgress((int) symptomPercentList.get(2).getPercentage());
        }
        // The listener is set on every bind and captures this page's data, so a recycled page
        // never opens the previous report.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, DiseaseReportActivity.class);
                intent.putExtra("id", data.getDiseaseClassifyId());
                intent.putExtra("name", data.getDiseaseClassifyName());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Holds the card's views so that each bind avoids repeated findViewById calls.
     */
    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        /**
         * Same view the base class receives; kept as a public field next to the other views.
         */
        public View itemView;

        public LinearLayout llContent1;
        public LinearLayout llContent2;
        public LinearLayout llContent3;

        public TextView tvName;
        public TextView tvName1;
        public TextView tvName2;
        public TextView tvName3;

        public TextView tvPercent1;
        public TextView tvPercent2;
        public TextView tvPercent3;

        public ProgressBar pb1;
        public ProgressBar pb2;
        public ProgressBar pb3;


        public BannerViewHolder(@NonNull View view) {
            super(view);
            this.itemView = view;

            llContent1 = view.findViewById(R.id.ll_symptom1);
            llContent2 = view.findViewById(R.id.ll_symptom2);
            llContent3 = view.findViewById(R.id.ll_symptom3);

            tvName = view.findViewById(R.id.tv_name);
            tvName1 = view.findViewById(R.id.tv_symptom_name1);
            tvName2 = view.findViewById(R.id.tv_symptom_name2);
            tvName3 = view.findViewById(R.id.tv_symptom_name3);

            tvPercent1 = view.findViewById(R.id.tv_percent1);
            tvPercent2 = view.findViewById(R.id.tv_percent2);
            tvPercent3 = view.findViewById(R.id.tv_percent3);

            pb1 = view.findViewById(R.id.pb_1);
            pb2 = view.findViewById(R.id.pb_2);
            pb3 = view.findViewById(R.id.pb_3);
        }
    }
}
