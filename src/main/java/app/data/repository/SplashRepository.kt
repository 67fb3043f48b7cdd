package app.data.repository

import app.calendar.client.core.repository.datasource.RemoteDataSource

// 数据层: 数据仓库
class SplashRepository(splashRemoteTDataSource: RemoteDataSource)
