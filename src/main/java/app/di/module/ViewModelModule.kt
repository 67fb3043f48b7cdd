/*
 * Groups Koin definitions into two modules, one holding the repositories as singletons and one
 * registering the view models, and exposes both as one list to load together. The feedback and
 * main view models resolve their repositories from the repository module, so both modules must be
 * loaded.
 */
package app.di.module

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

object ViewModelModule {

    val repositoryModule = module {
        // Each single definition gives one shared instance per Koin container.
        single(definition = RemoteDataSourceDefinition)
        single(definition = FeedbackRepositoryDefinition)
        single(definition = SplashRepositoryDefinition)
        single(definition = MainRepositoryDefinition)
        single(definition = TranslationRepositoryDefinition)
    }


    val viewModelModule = module {

        viewModel(definition = FeedbackViewModelDefinition)
        viewModel(definition = splashViewModelInitializer)
        viewModel(definition = MainViewModelDefinition)
        viewModel(definition = translationViewModelInitializer)

    }

    // Declared after both modules so that they are already initialized here.
    val definitions = listOf(viewModelModule, repositoryModule)

}
