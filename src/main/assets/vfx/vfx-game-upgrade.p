{"sprite": "vfx_upgrade", "duration": 1.0}
