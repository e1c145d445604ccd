/*
 * Loads the current site's region config through fetchSiteConfig. The server call builds a
 * ConfigApi for the current AppSettings.baseUrl, or reuses one already built for it, then asks for
 * the config using the trimmed site id read as a Long; a non-numeric id is sent as null. On
 * success the config is stored in mutableRegionConfig and copied field by field into AppSettings,
 * and state becomes Loading. On failure state becomes Error with R.string.error.
 */
package com.fenlator.mvc.splash.home.viewmodel

import com.fenlator.R
import com.fenlator.common.CoinNameHelper
import com.fenlator.mvc.splash.ConfigApi
import com.fenlator.net.NetClient
import com.fenlator.net.OkHttpProvider
import retrofit2.Retrofit
import gsonconverter.GsonConverterFactory
import region.RegionConfig
import json.GsonProvider
import app.settings.AppSettings
import config.SiteConfig

/**
 * 加载启动配置：按站点拉取配置，成功后把配置写入 AppSettings 并更新状态，失败时发出错误状态。
 */
internal suspend fun SplashViewModel.loadSplashConfig() {
    // Passed as the region argument; because it embeds the site id, each site gets its own key,
    // e.g. siteId "7" gives "splash_config_v3:7".
    val cacheKey = "splash_config_v3:${SiteConfig.siteId}"
    val state = mutableState
    val config = mutableRegionConfig
    fetchSiteConfig(
        region = cacheKey,
        netClient = NetClient.instance,
        configType = RegionConfig::class.java,
        serverTimeReq = {
            val baseUrl = AppSettings.baseUrl
            // ConfigApi 按 baseUrl 缓存，baseUrl 变化时重新创建
            val api = ConfigApi.cachedEntry?.takeIf { it.first == baseUrl }?.second
                ?: synchronized(ConfigApi) {
                    // Checked again inside the lock, so a caller that waited on the lock reuses
                    // the instance another caller just built instead of building a second one.
                    ConfigApi.apiInstance?.takeIf { ConfigApi.cachedBaseUrl == baseUrl }
                        ?: Retrofit.Builder()
                            .baseUrl(baseUrl)
                            .addConverterFactory(GsonConverterFactory.create(GsonProvider.gson()))
                            .client(OkHttpProvider.client())
                            .build()
                            .create(ConfigApi::class.java)
                            .also {
                                // All three fields are written under the lock; cachedEntry keeps
                                // the URL and instance in one pair, so the check outside the lock
                                // sees them together.
                                ConfigApi.cachedBaseUrl = baseUrl
                                ConfigApi.apiInstance = it
                                ConfigApi.cachedEntry = baseUrl to it
                            }
                }
            api.fetchConfig(SiteConfig.siteId.trim().toLongOrNull()).data
        },
        onSuccess = { siteConfig ->
            config.value = siteConfig as RegionConfig
            // siteGoods / v3PayMethod 写入 AppSettings，未下发时写空列表
            val payload = config.value
            AppSettings.siteGoods = payload?.getList("siteGoods") ?: emptyList()
            AppSettings.v3PayMethods = payload?.getList("v3PayMethod") ?: emptyList()
            // 默认头像配置
            val siteId = SiteConfig.siteId
            val avatarUrl = payload?.defaultAvatarUrl
            AppSettings.siteDefaultAvatarSiteId = siteId
            AppSettings.siteDefaultAvatarUrl = avatarUrl?.trim().orEmpty()
            // WebSocket 推送地址
            val wsUrl = payload?.webSocketUrl
            AppSettings.siteWebSocketUrl = wsUrl?.trim().orEmpty()
            AppSettings.siteWebSocketSiteId = siteId
            // 虚拟货币配置：未下发开关时按 siteId 取默认值；名称为空时用默认名称
            val enabledFlag = payload?.virtualCurrencyEnabled
            val virtualName = payload?.virtualCurrencyName
            val d = CoinNameHelper.resolveConfig(siteId)
            val enabled = enabledFlag ?: d.enabled
            AppSettings.siteVirtualCurrencySiteId = siteId
            AppSettings.siteVirtualCurrencyEnabled = enabled
            if (enabled) {
                // A null, empty or whitespace-only name falls back to the site default, then to
                // "", e.g. "  " resolves to d.name.
                val displayName = virtualName?.trim()?.takeIf { it.isNotBlank() }
                AppSettings.siteVirtualCurrencyName = displayName ?: d.name ?: ""
            } else {
                // When the feature is off, the name is cleared even if the server sent one.
                AppSettings.siteVirtualCurrencyName = ""
            }
            state.value = SplashViewModel.DomainState.Loading
        },
        onError = { t ->
            state.value = SplashViewModel.DomainState.Error(R.string.error)
        }
    )
}
