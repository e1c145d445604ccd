/*
 * Adds up reward amounts for the tasks in one progress status. For each task whose progressStatus
 * equals targetStatus, it looks up that task's rewards by taskId, parses each reward value as a
 * decimal and sums the integer parts. For example, with target 2, task A (status 2, rewards "10"
 * and "abc") and task B (status 1, reward "5"), the result is 10.
 */
package com.fenlator.main.other;

import com.fenlator.mvc.activity.ActivityRewardBean;
import com.fenlator.mvc.activity.ActivityTaskStatusBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.EmptyList;
import kotlin.text.StringsKt;

/**
 * 按任务进度状态汇总奖励值。
 */
public final class RewardCalculator {

    public static final RewardCalculator INSTANCE = new RewardCalculator();

    public static int sumRewardsByStatus(
            List<ActivityTaskStatusBean> taskList,
            Map<?, ? extends List<ActivityRewardBean>> rewardsMap,
            int targetStatus) {
        int total = 0;
        for (ActivityTaskStatusBean task : taskList) {
            Integer status = task.getProgressStatus();
            // A null status never matches, so tasks without a status are skipped; status is
            // unboxed only after the null check.
            if (status == null || status != targetStatus) {
                continue;
            }
            List<ActivityRewardBean> rewards = rewardsMap.get(task.getTaskId());
            if (rewards == null) {
                // A task with no entry in the map adds 0 instead of throwing.
                rewards = (List) EmptyList.INSTANCE;
            }
            int taskSum = 0;
            Iterator<ActivityRewardBean> it = rewards.iterator();
            while (it.hasNext()) {
                ActivityRewardBean reward = it.next();
                // 无法解析的奖励值按 0 计
                String rewardValue = reward.getRewardValue();
                BigDecimal amount = rewardValue != null ? StringsKt.toBigDecimalOrNull(rewardValue) : null;
                // intValue drops the fraction, so "2.9" adds 2 and "-1.5" adds -1.
                taskSum += amount != null ? amount.intValue() : 0;
            }
            total += taskSum;
        }
        return total;
    }
}
