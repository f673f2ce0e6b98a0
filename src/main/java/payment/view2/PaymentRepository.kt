package payment.view2

import coroutines.CoroutineDispatcherProvider
import preferences.PreferencesManager
import ru.syredex.android.common.database.Database

/** The repository that [PaymentRepositoryFactory] builds; the composition root creates it. */
class PaymentRepository(
    private val database: Database,
    private val preferences: PreferencesManager,
    private val dispatchers: CoroutineDispatcherProvider,
)
