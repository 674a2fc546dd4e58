package com.zalbevan.protocol.statistic;

/**
 * IBizWlb.init的统计参数
 */
public interface IWlbStatisticParams {
}
