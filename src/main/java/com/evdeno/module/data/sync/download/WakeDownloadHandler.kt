/*
 * Turns server health statistics into HealthData records. Each method takes a HealthConfig and one
 * statistics type and copies that type's aggregate fields into a summary JSONObject. It also turns
 * every point of data.list into a HealthItem keyed by the point's x, with a detail JSONObject of
 * its values, in list order. Every result is wrapped the same way, with config.startTime,
 * config.type, an empty string, null and the constant 2. The object holds no state, so the methods
 * are independent, and only dealWakeMetData can return null.
 */
package com.evdeno.module.data.sync.download

import com.evdeno.common.network.api.entity.health.ActiveStrengthStatistics
import com.evdeno.common.network.api.entity.health.ActiveTimeStatistics
import com.evdeno.common.network.api.entity.health.HealthBloodGlucoseStatistics
import com.evdeno.common.network.api.entity.health.HealthBloodPressureStatistics
import com.evdeno.common.network.api.entity.health.HealthCommonFloatStatistics
import com.evdeno.common.network.api.entity.health.HealthCommonStatistics
import com.evdeno.common.network.api.entity.health.HealthMetStatistics
import com.evdeno.common.network.api.entity.health.HealthSleepStatistics
import com.evdeno.common.network.api.entity.health.HealthStepStatistics
import com.evdeno.common.network.api.entity.health.HealthWeightStatistics
import com.evdeno.component.module.data.HealthConfig
import com.evdeno.component.module.data.HealthData
import com.evdeno.component.module.data.HealthItem

import org.json.JSONObject

/**
 *@description: 手环同步处理
 */
object WakeDownloadHandler {

    /**
     * 手环步数
     */
    fun dealWakeStepData(config: HealthConfig, data: HealthStepStatistics): HealthData {
        // Summary keys match the statistics field names one to one; per-point values go into
        // healthItems below.
        val totalObj = JSONObject().apply {
            put("countStep", data.countStep)
            put("countKcal", data.countKcal)
            put("countDistance", data.countDistance)
            put("avgStep", data.avgStep)
        }
        val healthItems = arrayListOf<HealthItem>().apply {
            // An empty list yields a HealthData with an empty item list, not an error.
            data.list.forEach {
                val detailObj = JSONObject().apply {
                    put("y", it.y)
                }
                add(HealthItem(it.x, detailObj))
            }
        }
        // The empty string, null and 2 are the same in every method here, so records of all health
        // types share one shape apart from their JSON keys.
        return HealthData(config.startTime, config.type, "", totalObj, null, 2, healthItems)
    }

    /**
     * 睡眠
     */
    fun dealWakeSleepData(config: HealthConfig, data: HealthSleepStatistics): HealthData {
        // Sleep keeps three stage ratios plus the total duration.
        val totalObj = JSONObject().apply {
            put("awakeRatio", data.awakeRatio)
            put("deepRatio", data.deepRatio)
            put("shallowRatio", data.shallowRatio)
            put("sumDuration", data.sumDuration)
        }
        val healthItems = arrayListOf<HealthItem>().apply {
            data.list.forEach {
                // Each point carries its three stage values under separate keys instead of a
                // single y.
                val detailObj = JSONObject().apply {
                    put("awakeY", it.awakeY)
                    put("shallowY", it.shallowY)
                    put("deepY", it.deepY)
                }
                add(HealthItem(it.x, detailObj))
            }
        }
        return HealthData(config.startTime, config.type, "", totalObj, null, 2, healthItems)
    }

    /**
     * 血压
     */
    fun dealWakeBloodPressureData(
        config: HealthConfig,
        data: HealthBloodPressureStatistics
    ): HealthData {
        val totalObj = JSONObject().apply {
            put("averageDiastolic", data.averageDiastolic)
            put("averageSystolic", data.averageSystolic)
            put("averagePulse", data.averagePulse)
        }
        val healthItems = arrayListOf<HealthItem>().apply {
            data.list.forEach {
                // Each point keeps diastolic, systolic and pulse together in one detail object.
                val detailObj = JSONObject().apply {
                    put("averageDiastolicY", it.averageDiastolicY)
                    put("averageSystolicY", it.averageSystolicY)
                    put("pulse", it.pulse)
                }
                add(HealthItem(it.x, detailObj))
            }
        }
        return HealthData(config.startTime, config.type, "", totalObj, null, 2, healthItems)
    }

    /**
     * 代谢
     */
    fun dealWakeMetData(config: HealthConfig, data: HealthMetStatistics): HealthData? {
        val totalObj = JSONObject().apply {
            put("avgMet", data.avgMet)
            put("goalMet", data.goalMet)
            put("sumMet", data.sumMet)
        }
        // The guard runs after totalObj is built, so that object is simply dropped. Only the three
        // aggregates are tested, so avgMet 0, goalMet 0 and sumMet 0 returns null even when
        // data.list has points, and callers must handle the null.
        if (data.avgMet == 0 && data.goalMet == 0 && data.sumMet == 0) {
            return null
        }
        val healthItems = arrayListOf<HealthItem>().apply {
            data.list.forEach {
                val detailObj = JSONObject().apply {
                    put("y", it.y)
                }
                add(HealthItem(it.x, detailObj))
            }
        }
        return HealthData(config.startTime, config.type, "", totalObj, null, 2, healthItems)
    }

    /**
     * 通用模型
     */
    fun dealWakeCommonData(config: HealthConfig, data: HealthCommonStatistics): HealthData {
        // Average, maximum, minimum and most recent value, with a maxY/minY pair per point.
        val totalObj = JSONObject().apply {
            put("average", data.average)
            put("maximum", data.maximum)
            put("minimum", data.minimum)
            put("recently", data.recently)
        }
        val healthItems = arrayListOf<HealthItem>().apply {
            data.list.forEach {
                val detailObj = JSONObject().apply {
                    put("maxY", it.maxY)
                    put("minY", it.minY)
                }
                add(HealthItem(it.x, detailObj))
            }
        }
        return HealthData(config.startTime, config.type, "", totalObj, null, 2, healthItems)

    }

    /**
     * 通用模型 float
     */
    fun dealWakeCommonFloatData(
        config: HealthConfig,
        data: HealthCommonFloatStatistics
    ): HealthData {
        // Produces exactly the same summary and detail keys as dealWakeCommonData; only the
        // statistics type passed in differs.
        val totalObj = JSONObject().apply {
            put("average", data.average)
            put("maximum", data.maximum)
            put("minimum", data.minimum)
            put("recently", data.recently)
        }
        val healthItems = arrayListOf<HealthItem>().apply {
            data.list.forEach {
                val detailObj = JSONObject().apply {
                    put("maxY", it.maxY)
                    put("minY", it.minY)
                }
                add(HealthItem(it.x, detailObj))
            }
        }
        return HealthData(config.startTime, config.type, "", totalObj, null, 2, healthItems)
    }


    /**
     * 体重
     */
    fun dealWakeWeightData(
        config: HealthConfig,
        data: HealthWeightStatistics
    ): HealthData {
        val totalObj = JSONObject().apply {
            put("avgWeight", data.avgWeight)
            // The key is "bmi" although the source field is avgBmi, and lastWeight and weight are
            // stored as two separate keys.
            put("bmi", data.avgBmi)
            put("lastWeight", data.lastWeight)
            put("weight", data.weight)
        }
        val healthItems = arrayListOf<HealthItem>().apply {
            data.list.forEach {
                val detailObj = JSONObject().apply {
                    put("y", it.y)
                }
                add(HealthItem(it.x, detailObj))
            }
        }
        return HealthData(config.startTime, config.type, "", totalObj, null, 2, healthItems)
    }

    /**
     * 手环血糖
     */
    fun dealWakeBloodSugarData(
        config: HealthConfig,
        data: HealthBloodGlucoseStatistics
    ): HealthData {
        // Summary keys are the same as in the common model; the difference lies in the detail
        // objects below.
        val totalObj = JSONObject().apply {
            put("average", data.average)
            put("maximum", data.maximum)
            put("minimum", data.minimum)
            put("recently", data.recently)
        }
        val healthItems = arrayListOf<HealthItem>().apply {
            data.list.forEach {
                val detailObj = JSONObject().apply {
                    put("minY", it.minY)
                    put("maxY", it.maxY)
                    // The point's maxType and minType are stored under bs_max_type and
                    // bs_min_type, next to minY and maxY.
                    put("bs_max_type", it.maxType)
                    put("bs_min_type", it.minType)
                }
                add(HealthItem(it.x, detailObj))
            }
        }
        return HealthData(config.startTime, config.type, "", totalObj, null, 2, healthItems)

    }

    /**
     * 手环活动强度
     */
    fun dealWakeActiveStrengthData(
        config: HealthConfig,
        data: ActiveStrengthStatistics
    ): HealthData {
        // This summary uses snake_case keys, unlike the camelCase keys of the other methods, so
        // readers must match these exact names.
        val totalObj = JSONObject().apply {
            put("cycle_percent", data.cyclePercent)
            put("run_percent", data.runPercent)
            put("walk_percent", data.walkPercent)
            //锻炼
            put("train_percent", data.exercisePercent)
            // Percentages are copied as given; nothing checks that they add up to any total.
            put("other_percent", data.otherPercent)
            put("total", data.total)
            put("avg", data.avg)
        }

        val healthItems = arrayListOf<HealthItem>().apply {
            data.list.forEach {
                val detailObj = JSONObject().apply {
                    put("y", it.y)
                }
                add(HealthItem(it.x, detailObj))
            }
        }
        return HealthData(config.startTime, config.type, "", totalObj, null, 2, healthItems)

    }

    /**
     * 佩戴时间
     */
    fun dealWakeActiveTimeData(
        config: HealthConfig,
        data: ActiveTimeStatistics
    ): HealthData {
        // Only total and avg are summarised, and each point carries a single y, as in the step
        // data.
        val totalObj = JSONObject().apply {
            put("total", data.total)
            put("avg", data.avg)
        }

        val healthItems = arrayListOf<HealthItem>().apply {
            data.list.forEach {
                val detailObj = JSONObject().apply {
                    put("y", it.y)
                }
                add(HealthItem(it.x, detailObj))
            }
        }
        return HealthData(config.startTime, config.type, "", totalObj, null, 2, healthItems)

    }


}
