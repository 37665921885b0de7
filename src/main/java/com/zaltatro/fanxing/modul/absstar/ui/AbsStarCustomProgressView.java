/*
 * Seek bar for one face customization parameter. bindData stores the entity and turns its text
 * paramValue into a 0–100 position, scaled by the face enum's min and max when AbsLiveFaceHelper
 * has one for the entity's secondFaceId. Drags by the user send the raw progress to the
 * ProgressChangeListener and, when both AbsStarDataManager flags are on, also write it back into
 * paramValue as text. setProgressValue sets the bar and paramValue from code.
 */
package com.zaltatro.fanxing.modul.absstar.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.modul.absstar.entity.AbsStarFaceCustomEntity;
import com.zaltatro.fanxing.modul.absstar.helper.AbsLiveFaceEnum;
import com.zaltatro.fanxing.modul.absstar.helper.AbsLiveFaceHelper;
import com.zaltatro.fanxing.modul.absstar.helper.AbsStarDataManager;

/**
 * 自定义进度条
 */
public class AbsStarCustomProgressView extends LinearLayout {

    private SeekBar progressBar;
    private ProgressChangeListener listener;
    private AbsStarFaceCustomEntity entity;

    public AbsStarCustomProgressView(Context context) {
        this(context, null);
    }

    public AbsStarCustomProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsStarCustomProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);

        LayoutInflater.from(context).inflate(R.layout.fx_abs_star_custom_progress, this, true);

        progressBar = (SeekBar) findViewById(R.id.fx_face_progress);

        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 回调当前score
                if (listener != null && fromUser) {

                    if (entity != null) {
                        if (AbsStarDataManager.isUseNew3d() && AbsStarDataManager.isAllModelType3()) {
                            // The raw 0–100 progress is written, not a value scaled back to the
                            // enum's range.
                            entity.paramValue = progress + "";
                        }
                        listener.onValueChanged(entity, progress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    public void setProgressListener(ProgressChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 设置数据到view中
     */
    public void bindData(AbsStarFaceCustomEntity entity) {
        this.entity = entity;
        // A null entity is still stored, but the bar keeps its old position.
        if (this.progressBar != null && this.entity != null) {
            float realScore = NumberFormatUtils.toFloat(this.entity.paramValue);

            AbsLiveFaceEnum faceEnum = AbsLiveFaceHelper.getFaceEnum(this.entity.secondFaceId);
            if (faceEnum != null) {
                // Example: min -1, max 1 and paramValue "0.5" give (0.5 + 1) / 2 = 0.75, so
                // progress 75; without an enum "0.3" gives 30. This relies on max differing from
                // min.
                realScore = (realScore - faceEnum.getMin()) / (faceEnum.getMax() - faceEnum.getMin());
            }

            // The cast truncates, so 0.756 becomes 75.
            final int progress = (int) (realScore * 100);

            Logger.log("abstar-test", "bindData, id = %s, progress = %s", new Object[]{entity.secondFaceId, progress});

            this.progressBar.setProgress(progress);
        }
    }

    public AbsStarFaceCustomEntity getEntity() {
        return this.entity;
    }

    public void setProgressValue (int value) {
        if (progressBar != null) {
            // A value outside 0–100 leaves the bar unchanged but is still written to paramValue
            // below.
            if (value >= 0 && value <= 100) {
                this.progressBar.setProgress(value);
            }
        }
        if (entity != null) {
            entity.paramValue = value + "";
        }
    }

    public interface ProgressChangeListener {
        void onValueChanged(AbsStarFaceCustomEntity entity, int progress);
    }
}
