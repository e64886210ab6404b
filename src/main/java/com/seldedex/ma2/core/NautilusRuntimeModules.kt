/*
 * Finds NautilusModuleProvider implementations with ServiceLoader and splits them by provider
 * class package into three sets: MA2, Monet, and everything else. Each initial* method returns its
 * set only if it found at least one provider. addModule adds that set's modules to the shared
 * modules set in ascending priority order, and CopyOnWriteArraySet keeps that insertion order.
 */
package com.seldedex.ma2.core

import android.app.Application

import java.util.ServiceLoader
import java.util.concurrent.CopyOnWriteArraySet

/**
 * 実行時に読み込むモジュールの一覧。
 * [NautilusModuleProvider] は META-INF/services から ServiceLoader で見つけ、提供元ごとのモジュール群にまとめる。
 */
internal object NautilusRuntimeModules {

    /** 初期化対象のモジュール（各モジュールも初期化時に自身を登録する） */
    val modules: MutableSet<NautilusModule?> = CopyOnWriteArraySet()

    /** アプリが登録した、SDK 外のモジュール群 */
    fun initialExternalModule(application: Application): NautilusModuleSet? =
        ExternalModuleSet().takeIf { it.providers(application.classLoader).isNotEmpty() }

    /** Nautilus (MA2) SDK のモジュール群 */
    fun initialMA2Module(): NautilusModuleSet? = MA2ModuleSet().takeIf { it.providers().isNotEmpty() }

    /** Monet SDK のモジュール群 */
    fun initialMonetSdkModule(): NautilusModuleSet? = MonetSdkModuleSet().takeIf { it.providers().isNotEmpty() }

    /** モジュール群の各モジュールを優先度順に登録する */
    fun addModule(moduleSet: NautilusModuleSet) {
        // Calls providers() again with its default class loader, so each provider is loaded and
        // creates its module anew. Adding a module equal to one already present leaves a single
        // entry.
        moduleSet.providers().forEach { modules.add(it.provideNautilusModule()) }
    }

    /**
     * Prefixes are matched against fully qualified class names; the trailing dot keeps a package
     * such as com.seldedex.ma2x from matching.
     */
    private const val MA2_PACKAGE = "com.seldedex.ma2."
    private const val MONET_PACKAGE = "com.seldedex.monet."

    /** ServiceLoader で見つかった [NautilusModuleProvider] のうち、[accepts] に合うもののまとまり */
    abstract class NautilusModuleSet {
        protected abstract fun accepts(providerClassName: String): Boolean

        /**
         * Each call builds a new ServiceLoader, so providers are instantiated every time. sortedBy
         * is stable: priorities 10, 0, 5 become 0, 5, 10, and equal priorities keep ServiceLoader
         * order.
         */
        fun providers(classLoader: ClassLoader = NautilusModuleProvider::class.java.classLoader!!) =
            ServiceLoader.load(NautilusModuleProvider::class.java, classLoader)
                .filter { accepts(it.javaClass.name) }
                .sortedBy { it.initializePriority }
    }

    class MA2ModuleSet : NautilusModuleSet() {
        override fun accepts(providerClassName: String) = providerClassName.startsWith(MA2_PACKAGE)
    }

    class MonetSdkModuleSet : NautilusModuleSet() {
        override fun accepts(providerClassName: String) = providerClassName.startsWith(MONET_PACKAGE)
    }

    class ExternalModuleSet : NautilusModuleSet() {
        /**
         * Takes everything outside both SDK prefixes, so each provider falls into exactly one of
         * the three sets.
         */
        override fun accepts(providerClassName: String) =
            !providerClassName.startsWith(MA2_PACKAGE) && !providerClassName.startsWith(MONET_PACKAGE)
    }
}
