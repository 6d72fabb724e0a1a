/*
 * Serializable wrapper around a single QualityLifeVo, given in the constructor and replaceable
 * later through the setter.
 */
package com.valtaria.ihome.event;

import com.valtaria.ihome.bean.QualityLifeVo;

import java.io.Serializable;

/**
 * @describe 品质生活传参
 */

public class QualityLifeHolder implements Serializable {

    private QualityLifeVo qualityLifeVoBean;

    public QualityLifeHolder(QualityLifeVo qualityLifeVo) {
        qualityLifeVoBean = qualityLifeVo;
    }

    /**
     * Returns the stored instance itself, with no copy made.
     */
    public QualityLifeVo getQualityLifeVoBean() {
        return qualityLifeVoBean;
    }

    public void setQualityLifeVoBean(QualityLifeVo qualityLifeVoBean) {
        this.qualityLifeVoBean = qualityLifeVoBean;
    }
}
