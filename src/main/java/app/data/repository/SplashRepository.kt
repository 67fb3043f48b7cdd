package app.data.repository

import app.data.repository.remote.RemoteDataSource

// 数据层: 数据仓库
class SplashRepository(splashRemoteTDataSource: RemoteDataSource)
