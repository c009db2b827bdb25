{"sprite": "vfx_zap", "duration": 0.5}
