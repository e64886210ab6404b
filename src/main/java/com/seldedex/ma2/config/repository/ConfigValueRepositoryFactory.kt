/*
 * Builds one of three ConfigValueRepository implementations: the app-embedded one, a
 * module-specific LocalConfigValueRepository, or a database-backed one. Each call constructs a new
 * instance.
 */
package com.seldedex.ma2.config.repository

import com.seldedex.ma2.core.NautilusApp
import com.seldedex.ma2.core.NautilusModule

/**
 * リポジトリファクトリ
 */
internal object ConfigValueRepositoryFactory {
    /**
     * アプリ組み込み版のリポジトリを構築する
     */
    fun buildAppRepository(app: NautilusApp): ConfigValueRepository {
        return AppEmbeddedConfigValueRepository(app)
    }

    /**
     * アプリ+SDK組み込み版のリポジトリを構築する
     */
    fun buildSdkRepository(
        app: NautilusApp,
        module: NautilusModule
    ): ConfigValueRepository? {
        // Returns null when the module has no configFileName, so callers must handle a missing SDK
        // repository.
        return module.configFileName?.let { LocalConfigValueRepository(app, module) }
    }

    /**
     * データベース版のリポジトリを構築する
     */
    fun buildDBRepository(app: NautilusApp): ConfigValueRepository {
        return DatabaseConfigValueRepository(app)
    }

}
