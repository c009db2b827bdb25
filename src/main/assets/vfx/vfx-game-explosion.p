{"sprite": "vfx_explosion", "duration": 0.6}
