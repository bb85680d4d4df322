/*
 * Holds the alarm threshold settings of one fault, identified by faultId. These are an indicator
 * code, a condition code with values and a period for raising and again for recovering, and two
 * four-level grades, emergency and effect, each with its own code. All fields are primitives, so
 * an unset value reads as 0 or 0.0f, never null.
 */
package com.huawei.cloudsop.wbassuranlywebsite.model;

/**
 * Alarm threshold of one fault, exchanged with the proactive maintenance service.
 */
public class ThresholdModel {
    private int faultId;

    private int indicatorEnum;

    /**
     * The produce group pairs an int condition code, which this class does not decode, with three
     * float values: produceValue, lowProduceValue and hisProduceValue.
     */
    private int produceConditionEnum;

    /**
     * A float keeps about seven significant digits, so a value such as 0.1 is stored as its
     * nearest float and may compare unequal to the same double.
     */
    private float produceValue;

    private float lowProduceValue;

    private float hisProduceValue;

    /**
     * producePeriod and recoverPeriod are plain ints, and this class sets no unit or range for
     * either.
     */
    private int producePeriod;

    /**
     * The recover group mirrors the produce group with a condition code, recoveredValue and
     * lowRecoveredValue, but it has no historical value.
     */
    private int recoveredConditionEnum;

    private float recoveredValue;

    private float lowRecoveredValue;

    private int recoverPeriod;

    /**
     * emergencyEnum is followed by four float levels named low to very high. Nothing here checks
     * that they rise in that order, so code comparing against them must not assume it.
     */
    private int emergencyEnum;

    private float emergencyLow;

    private float emergencyMedium;

    private float emergencyHigh;

    private float emergencyVeryHigh;

    /**
     * The effect group has the same shape as the emergency group: an int code plus four float
     * levels, with no ordering check.
     */
    private int effectEnum;

    private float effectLow;

    private float effectMedium;

    private float effectHigh;

    private float effectVeryHigh;

    public int getFaultId() {
        return faultId;
    }

    public void setFaultId(int faultId) {
        this.faultId = faultId;
    }

    public int getIndicatorEnum() {
        return indicatorEnum;
    }

    public void setIndicatorEnum(int indicatorEnum) {
        this.indicatorEnum = indicatorEnum;
    }

    public int getProduceConditionEnum() {
        return produceConditionEnum;
    }

    public void setProduceConditionEnum(int produceConditionEnum) {
        this.produceConditionEnum = produceConditionEnum;
    }

    public float getProduceValue() {
        return produceValue;
    }

    public void setProduceValue(float produceValue) {
        this.produceValue = produceValue;
    }

    public float getLowProduceValue() {
        return lowProduceValue;
    }

    public void setLowProduceValue(float lowProduceValue) {
        this.lowProduceValue = lowProduceValue;
    }

    public float getHisProduceValue() {
        return hisProduceValue;
    }

    public void setHisProduceValue(float hisProduceValue) {
        this.hisProduceValue = hisProduceValue;
    }

    public int getProducePeriod() {
        return producePeriod;
    }

    public void setProducePeriod(int producePeriod) {
        this.producePeriod = producePeriod;
    }

    public int getRecoveredConditionEnum() {
        return recoveredConditionEnum;
    }

    public void setRecoveredConditionEnum(int recoveredConditionEnum) {
        this.recoveredConditionEnum = recoveredConditionEnum;
    }

    public float getRecoveredValue() {
        return recoveredValue;
    }

    public void setRecoveredValue(float recoveredValue) {
        this.recoveredValue = recoveredValue;
    }

    public float getLowRecoveredValue() {
        return lowRecoveredValue;
    }

    public void setLowRecoveredValue(float lowRecoveredValue) {
        this.lowRecoveredValue = lowRecoveredValue;
    }

    public int getRecoverPeriod() {
        return recoverPeriod;
    }

    public void setRecoverPeriod(int recoverPeriod) {
        this.recoverPeriod = recoverPeriod;
    }

    public int getEmergencyEnum() {
        return emergencyEnum;
    }

    public void setEmergencyEnum(int emergencyEnum) {
        this.emergencyEnum = emergencyEnum;
    }

    public float getEmergencyLow() {
        return emergencyLow;
    }

    public void setEmergencyLow(float emergencyLow) {
        this.emergencyLow = emergencyLow;
    }

    public float getEmergencyMedium() {
        return emergencyMedium;
    }

    public void setEmergencyMedium(float emergencyMedium) {
        this.emergencyMedium = emergencyMedium;
    }

    public float getEmergencyHigh() {
        return emergencyHigh;
    }

    public void setEmergencyHigh(float emergencyHigh) {
        this.emergencyHigh = emergencyHigh;
    }

    public float getEmergencyVeryHigh() {
        return emergencyVeryHigh;
    }

    public void setEmergencyVeryHigh(float emergencyVeryHigh) {
        this.emergencyVeryHigh = emergencyVeryHigh;
    }

    public int getEffectEnum() {
        return effectEnum;
    }

    public void setEffectEnum(int effectEnum) {
        this.effectEnum = effectEnum;
    }

    public float getEffectLow() {
        return effectLow;
    }

    public void setEffectLow(float effectLow) {
        this.effectLow = effectLow;
    }

    public float getEffectMedium() {
        return effectMedium;
    }

    public void setEffectMedium(float effectMedium) {
        this.effectMedium = effectMedium;
    }

    public float getEffectHigh() {
        return effectHigh;
    }

    public void setEffectHigh(float effectHigh) {
        this.effectHigh = effectHigh;
    }

    public float getEffectVeryHigh() {
        return effectVeryHigh;
    }

    public void setEffectVeryHigh(float effectVeryHigh) {
        this.effectVeryHigh = effectVeryHigh;
    }
}
