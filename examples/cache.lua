googleCall.ads("cache")
